package javax.microedition.lcdui;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;

import javax.microedition.midlet.LSystem;

/**
 * MIDP Canvas. It paints into an offscreen image of the screen's size and hands every finished
 * frame to the GameCanvas surface. Painting holds the image's monitor.
 */
public abstract class Canvas
{
	private final int width;
	private final int height;
	private final Image offscreen;
	private final Graphics graphics;
	private boolean repaintPending;
	private boolean painting;
	private String lastFailure;

	protected Canvas()
	{
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
		offscreen = Image.createImage(width, height);
		graphics = offscreen.getGraphics();
	}

	protected abstract void paint(Graphics g);

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	/**
	 * The image every frame is painted into. Hold its monitor while reading its pixels.
	 */
	public Image getOffscreenImage()
	{
		return offscreen;
	}

	/**
	 * Paints now, on the calling thread. Called from inside paint it only marks a repaint
	 * for the next serviceRepaints.
	 */
	public final void repaint()
	{
		synchronized (offscreen)
		{
			repaintPending = true;
		}
		serviceRepaints();
	}

	/**
	 * Paints if a repaint is pending, then shows the frame.
	 */
	public final void serviceRepaints()
	{
		synchronized (offscreen)
		{
			if (!repaintPending || painting)
			{
				return;
			}
			repaintPending = false;
			painting = true;
			try
			{
				graphics.reset();
				paint(graphics);
			}
			catch (RuntimeException e)
			{
				// As on a handset the failure stays in the paint; the caller goes on. A failure
				// repeated frame after frame is logged once.
				if (!e.toString().equals(lastFailure))
				{
					lastFailure = e.toString();
					Log.e("Canvas", "paint failed", e);
				}
			}
			finally
			{
				painting = false;
			}
			LSystem.repaintFull(offscreen.getBitmap(), width, height);
		}
	}

	protected void keyPressed(int keyCode)
	{
	}

	protected void keyReleased(int keyCode)
	{
	}

	protected void pointerPressed(int x, int y)
	{
	}

	protected void pointerDragged(int x, int y)
	{
	}

	protected void pointerReleased(int x, int y)
	{
	}

	/**
	 * Turns an Android touch into pointer calls, in canvas pixels.
	 */
	public void handleTouchEvent(MotionEvent event)
	{
		float sx = 1, sy = 1;
		GameCanvas view = LSystem.getCanvas();
		if (view != null && view.getWidth() > 0 && view.getHeight() > 0)
		{
			// The surface shows the frame stretched to the view
			sx = (float) width / view.getWidth();
			sy = (float) height / view.getHeight();
		}
		// One pointer, as in MIDP: further fingers are not reported
		int x = (int) (event.getX() * sx);
		int y = (int) (event.getY() * sy);
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			pointerDragged(x, y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pointerReleased(x, y);
			break;
		default:
			break;
		}
	}
}
