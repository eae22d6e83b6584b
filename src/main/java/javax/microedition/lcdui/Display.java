package javax.microedition.lcdui;

import javax.microedition.midlet.LSystem;
import javax.microedition.midlet.MIDlet;

/**
 * The one display: shows a Canvas on the GameCanvas surface, which passes it keys and touches.
 */
public class Display
{
	private static Display display;

	private volatile Canvas current;

	private Display()
	{
	}

	public static synchronized Display getDisplay(MIDlet midlet)
	{
		if (display == null)
		{
			display = new Display();
		}
		return display;
	}

	public void setCurrent(Canvas canvas)
	{
		current = canvas;
		GameCanvas surface = LSystem.getCanvas();
		if (surface != null)
		{
			surface.setCanvas(canvas);
		}
		if (canvas != null)
		{
			canvas.repaint();
		}
	}

	public Canvas getCurrent()
	{
		return current;
	}
}
