package javax.microedition.lcdui;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import java.util.HashMap;

import javax.microedition.midlet.URL;

/**
 * MIDP Font measured with an Android Paint. The pixel sizes come from URL.FONT_SIZE
 * (small, medium, large); the game asks for medium and large only.
 */
public final class Font
{
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	private static final HashMap<Integer, Font> fonts = new HashMap<Integer, Font>();

	static
	{
		// Unset sizes follow the screen: 16 and 18 px on a 1280x720 display, so that text fits
		// the game's rows, laid out 20 px apart
		if (URL.FONT_SIZE[1] <= 0)
		{
			DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
			int m = Math.min(dm.widthPixels, dm.heightPixels);
			URL.FONT_SIZE[1] = Math.max(12, m / 45);
			URL.FONT_SIZE[2] = Math.max(14, m / 40);
		}
	}

	private final Paint paint = new Paint();
	private final int height;
	private final int baseline;

	private Font(int style, int size)
	{
		paint.setTypeface(Typeface.create(Typeface.DEFAULT,
				(style & STYLE_BOLD) != 0 ? Typeface.BOLD : Typeface.NORMAL));
		paint.setTextSize(size == SIZE_LARGE ? URL.FONT_SIZE[2] : URL.FONT_SIZE[1]);
		paint.setAntiAlias(true);
		Paint.FontMetrics fm = paint.getFontMetrics();
		height = (int) Math.ceil(fm.descent - fm.ascent);
		baseline = (int) Math.ceil(-fm.ascent);
	}

	/**
	 * The face is always the system one.
	 */
	public static Font getFont(int face, int style, int size)
	{
		Integer key = Integer.valueOf((style << 8) | size);
		synchronized (fonts)
		{
			Font font = fonts.get(key);
			if (font == null)
			{
				font = new Font(style, size);
				fonts.put(key, font);
			}
			return font;
		}
	}

	public int getHeight()
	{
		return height;
	}

	/**
	 * Distance from the top of the text to its baseline.
	 */
	public int getBaselinePosition()
	{
		return baseline;
	}

	public int stringWidth(String str)
	{
		synchronized (paint)
		{
			return Math.round(paint.measureText(str));
		}
	}

	public int substringWidth(String str, int offset, int len)
	{
		synchronized (paint)
		{
			return Math.round(paint.measureText(str, offset, offset + len));
		}
	}

	public int charWidth(char ch)
	{
		return stringWidth(String.valueOf(ch));
	}

	/**
	 * Copies typeface and size into a Graphics' text paint.
	 */
	void applyTo(Paint p)
	{
		synchronized (paint)
		{
			p.setTypeface(paint.getTypeface());
			p.setTextSize(paint.getTextSize());
		}
	}
}
