/*
 * Holds process-wide static state for the Android port: the GameCanvas and Android2DHandler stored
 * by setupHandler, a lazily made OS Handler, a shared Random, scale factors and a pause flag. The
 * Android release string is ranked once, at class load, into an ordered OS_* value that
 * isOverrunOS11, isOverrunOS21 and isLowerVer compare against. Until setupHandler runs,
 * repaintFull does nothing and getCanvas and getSystemHandler return null.
 */
package javax.microedition.midlet;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;

import java.util.Random;

import javax.microedition.lcdui.GameCanvas;

public class LSystem {

    public static boolean isPaused;
    
    public final static int DEFAULT_MAX_FPS = 60;
    
    public final static String FONT_NAME = "Monospaced";

    public final static Random random = new Random();

    public static float scaleWidth = 1;

    public static float scaleHeight = 1;

    public final static int DEFAULT_MAX_CACHE_SIZE = 30;
    
    private static Android2DHandler handler;

    private static Handler OS_HANDLER;
    
    private static GameCanvas surface2D;
    
    /**
     * These ranks matter only by order: a higher value means a newer release.
     */
    private static final int OS_11 = 0;
    private static final int OS_15 = 1;
    private static final int OS_16 = 2;
    private static final int OS_20 = 3;
    private static final int OS_21 = 4;
    private static final int OS_22 = 5;
    private static final int OS_23 = 6;
    private static final int OS_30 = 7;

    private static int TMP_MAJOR = 0;
    
    private static final String BULID_BRAND = Build.BRAND.toLowerCase();

    private static final String BULID_MODEL = Build.MODEL.toLowerCase();
    
    private static final String BULIDM_RELEASE = Build.VERSION.RELEASE;

    static {
        // The release must start with one of these, tested in this order. Any later release
        // ("3.2", "4.1.1", "10", "15") matches none of them and counts as OS_30, the newest.
        if (BULIDM_RELEASE.startsWith("1.1")) {
            TMP_MAJOR = OS_11;
        } else if (BULIDM_RELEASE.startsWith("1.5")) {
            TMP_MAJOR = OS_15;
        } else if (BULIDM_RELEASE.startsWith("1.6")) {
            TMP_MAJOR = OS_16;
        } else if (BULIDM_RELEASE.startsWith("2.0")) {
            TMP_MAJOR = OS_20;
        } else if (BULIDM_RELEASE.startsWith("2.1")) {
            TMP_MAJOR = OS_21;
        } else if (BULIDM_RELEASE.startsWith("2.2")) {
            TMP_MAJOR = OS_22;
        } else if (BULIDM_RELEASE.startsWith("2.3")) {
            TMP_MAJOR = OS_23;
        } else if (BULIDM_RELEASE.startsWith("3.0")) {
            TMP_MAJOR = OS_30;
        } else {
            TMP_MAJOR = OS_30;
        }
    }

    /**
     * Counts as an emulator only when the lowercased brand contains "generic" and the lowercased
     * model contains "sdk".
     */
    private static boolean EMULATOR = BULID_BRAND.indexOf("generic") != -1
            && BULID_MODEL.indexOf("sdk") != -1;

    /**
     * Static initializers and the static block run in textual order, so TMP_MAJOR is already
     * ranked here. Only releases 1.1 and 1.5 on a real device give true.
     */
    private static boolean LOWER_VER = (TMP_MAJOR < OS_16 && !EMULATOR);
    
    /**
     * The no-argument Handler binds to the Looper of the thread that makes the first call, and
     * every later caller gets that same Handler.
     */
    public final static Handler getOSHandler() {
    	if(OS_HANDLER == null) {
    		OS_HANDLER = new Handler();
    	}
        return OS_HANDLER;
    }

    public final static boolean isLowerVer() {
        return LOWER_VER;
    }

    public final static boolean isOverrunOS11() {
        return TMP_MAJOR > OS_11;
    }

    public final static boolean isOverrunOS21() {
        return TMP_MAJOR > OS_21;
    }

    public final static boolean isHTC() {
        return BULID_BRAND.indexOf("htc") != -1;
    }
    
    /**
     * Forwards the full frame to the canvas stored by setupHandler.
     */
    public final static void repaintFull(Bitmap bitImg, int width, int height) {
    	if (surface2D != null) {
			surface2D.updateFull(bitImg, width, height);
    	}
    }

    /**
     * Both bounds are inclusive: getRandom(3, 5) draws nextInt(3), giving 0..2, then adds 3 for
     * 3..5. If j is less than i, the bound is zero or negative and nextInt throws
     * IllegalArgumentException.
     */
    public final static int getRandom(int i, int j) {
        return (random.nextInt(j - i + 1) + i);
    }

    /**
     * Each call replaces both the canvas and the handler.
     */
    public final static void setupHandler(MIDlet context, GameCanvas surface) {
        surface2D = surface;
        handler = new Android2DHandler(context, surface);
    }
    
    public final static Android2DHandler getSystemHandler() {
    	return handler;
    }

    public final static GameCanvas getCanvas() {
    	return surface2D;
    }
}
