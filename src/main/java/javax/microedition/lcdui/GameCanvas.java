/*
 * Adapts an Android SurfaceView to serve as the lcdui game screen for a MIDlet. The constructor
 * registers it with LSystem, takes the system handler and sets up the surface holder.
 * surfaceCreated records the view size, which updateFull uses to stretch each frame bitmap across
 * the surface. Touch and key events go to the Canvas given through setCanvas, so setCanvas must
 * run before input arrives. Focus changes notify the MIDlet through hideNotify and decide whether
 * updateFull draws.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import javax.microedition.midlet.IAndroid2DHandler;
import javax.microedition.midlet.LSystem;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends SurfaceView implements SurfaceHolder.Callback
{
    private SurfaceHolder surfaceHolder;
    private Canvas canvas;
    private boolean isFocused;
    private int SCREEN_WIDTH, SCREEN_HEIGHT;

    public GameCanvas(MIDlet midlet)
    {
        super(midlet.getApplicationContext());
        this.midlet = midlet;

        isFocused = true;
        // Setup errors are swallowed, so handler can stay unset when a step throws.
        try
        {
            LSystem.setupHandler(this.midlet, this);
            this.handler = LSystem.getSystemHandler();
            this.handler.initScreen();
            createScreen();
        }
        catch (Exception e)
        {
        }
    }

    public void setCanvas(Canvas canvas)
    {
        this.canvas = canvas;
    }

    private void createScreen()
    {
        this.surfaceHolder = getHolder();
        // Older platforms only register the callback. Newer ones try the hardware, GPU and then
        // normal surface types, moving on whenever setType throws, and use RGB_565 pixels.
        if (LSystem.isLowerVer())
        {
            this.surfaceHolder.addCallback(this);
        }
        else
        {
            // Try hardware surface
            int hardVer = -1;
            try
            {
                this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
                hardVer = 1;
            }
            catch (Exception e)
            {

                // Try GPU surface
                try
                {
                    this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                    hardVer = 2;
                }
                catch (Exception e2)
                {
                    // Fallback to software surface
                    this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
                    hardVer = 0;
                }
            }
            // hardVer only chooses the log message.
            switch (hardVer)
            {
            case 0:
                Log.i("Android2DView", "No hardware acceleration available");
                break;
            case 1:
                Log.i("Android2DView", "Hardware surface");
                break;
            case 2:
                Log.i("Android2DView", "GPU surface");
                break;
            }
            this.surfaceHolder.addCallback(this);
            this.surfaceHolder.setFormat(PixelFormat.RGB_565);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        canvas.handleTouchEvent(event);
        // Returning true claims the touch, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
      
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // These stay zero until this callback runs, so a frame drawn earlier is scaled into an
        // empty rectangle.
        SCREEN_WIDTH = getWidth();
        SCREEN_HEIGHT = getHeight();
        System.out.print("创建画布");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {

    }
    

    
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus){
    	System.out.println("焦点改变时!!");
    	// hideNotify is sent on any focus change, gained as well as lost.
    	if(midlet!=null){
    		midlet.hideNotify();
    	}
    	isFocused = hasWindowFocus;    	
    }
    public IAndroid2DHandler getGameHandler()
    {
        return handler;
    }

    /**
     * Draws only while focused, scaling the bitmap from imgWidth×imgHeight to the screen size, so
     * 240×320 onto 480×640 doubles each side.
     */
    public void updateFull(Bitmap b, int imgWidth, int imgHeight)
    {
        if (b != null && isFocused)
        {
            android.graphics.Canvas c = this.surfaceHolder.lockCanvas();
            if (c != null)
            {
                final int width = b.getWidth();
                final int height = b.getHeight();
                if (width == imgWidth && height == imgHeight)
                {
                    synchronized (this.surfaceHolder)
                    {
                        Rect srcR = new Rect(0, 0, imgWidth, imgHeight);
                        Rect dstR = new Rect(0, 0, SCREEN_WIDTH,SCREEN_HEIGHT);
                        c.drawBitmap(b, srcR, dstR, null);
                    }
                }
                // Posted even when the bitmap size did not match, because each canvas returned by
                // lockCanvas has to be released.
                this.surfaceHolder.unlockCanvasAndPost(c);
            }
        }
    }
    

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Log.i("Android2DActivity", "按键值"+event);      
        // The Android key code goes to the Canvas as is, and the default handling's result is then
        // returned.
        canvas.keyPressed(keyCode);
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        canvas.keyReleased(keyCode);
        return super.onKeyUp(keyCode, event);
    }
    
    /**
     * Maps the D-pad keys up, down, left, right and center to 1 to 5, and any other key to 0.
     */
    private int getKeyCodeOfJ2Me(int keyCode){
    	int dk=0;
       switch(keyCode){
    	 case KeyEvent.KEYCODE_DPAD_UP:{
    		 dk=1;
    		 break;
    	 }
    	 case KeyEvent.KEYCODE_DPAD_DOWN:{
    		 dk=2;
    		 break;
    	 }
    	 case KeyEvent.KEYCODE_DPAD_LEFT:{
    		 dk=3;
    		 break;
    	 }
    	 case KeyEvent.KEYCODE_DPAD_RIGHT:{
    		 dk=4;
    		 break;
    	 }
    	 case KeyEvent.KEYCODE_DPAD_CENTER:{
    		 dk=5;
    		 break;
    	 }
       }
       return dk;
    }

    /**
     * Taken from LSystem in the constructor and returned by getGameHandler.
     */
    private IAndroid2DHandler handler;
    /**
     * Set first in the constructor, before LSystem.setupHandler receives it, and null-checked on
     * focus changes.
     */
    MIDlet midlet;


}
