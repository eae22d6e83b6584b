/*
 * Exposes the Android window, window manager, context and view that host drawing, and sets up or
 * swaps the Canvas on screen.
 */
package javax.microedition.midlet;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import javax.microedition.lcdui.Canvas;

abstract public interface IAndroid2DHandler {
	public Window getWindow();
	public WindowManager getWindowManager();
	public Context getContext();
	public void initScreen();
	public void setScreen(Canvas Screen);
	public View getView();
}
