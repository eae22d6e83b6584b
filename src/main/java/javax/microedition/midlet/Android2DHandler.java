package javax.microedition.midlet;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.GameCanvas;

/**
 * The MIDlet's window and context and the GameCanvas surface it shows.
 */
public class Android2DHandler implements IAndroid2DHandler {

	private final MIDlet context;

	private final GameCanvas surface;

	public Android2DHandler(MIDlet context, GameCanvas surface) {
		this.context = context;
		this.surface = surface;
	}

	public Window getWindow() {
		return context.getWindow();
	}

	public WindowManager getWindowManager() {
		return context.getWindowManager();
	}

	public Context getContext() {
		return context;
	}

	/**
	 * A game is watched, not touched all the time: keep the screen on.
	 */
	public void initScreen() {
		Window window = context.getWindow();
		if (window != null) {
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	public void setScreen(Canvas screen) {
		surface.setCanvas(screen);
	}

	public View getView() {
		return surface;
	}
}
