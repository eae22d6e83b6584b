/*
 * Opens bundled asset files for MIDlet code, fetching the AssetManager from the MIDlet on first
 * use. The remaining static fields are holders this class does not read.
 */
package javax.microedition.midlet;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class URL {

    public static float DM_X;

    public static float DM_Y;

    public static AssetManager am;

    public static int[] FONT_SIZE = new int[3];

    public static InputStream getResourceAsStream(String res) {
        if (am == null) {
            am = MIDlet.getInstance().getAssets();
        }
        InputStream is = null;
        try {
            // A leading '/' is stripped, so "/img/a.png" and "img/a.png" open the same asset. A
            // missing asset is logged and returns null instead of throwing.
            if (res.indexOf('/') == 0) {
                is = am.open(res.substring(1, res.length()));
            } else {
                is = am.open(res);
            }
            if (is == null) {
                Log.e("PIC_ERROR", res + " 错误");
            }
        } catch (IOException error) {
            Log.e("PIC_ERROR", res + " is not exist,error");
            error.printStackTrace();
        }
        return is;
    }
}
