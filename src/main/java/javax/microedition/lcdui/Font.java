package javax.microedition.lcdui;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import java.util.HashMap;

import javax.microedition.midlet.URL;

/**
 * MIDP Font measured with an Android Paint. The pixel sizes come from URL.FONT_SIZE
 * (small, medium, large).
 */
public final class Font
{
	public static final int FACE_SYSTEM = 0;
	public static final int FACE_MONOSPACE = 32;
	public static final int FACE_PROPORTIONAL = 64;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;
	public static final int STYLE_UNDERLINED = 4;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	private static final HashMap<Integer, Font> fonts = new HashMap<Integer, Font>();

	static
	{
		// Unset sizes follow the screen: 14, 16 and 18 px on a 1280x720 display, so that text fits
		// the game's rows, laid out 20 px apart
		if (URL.FONT_SIZE == null || URL.FONT_SIZE.length < 3 || URL.FONT_SIZE[1] <= 0)
		{
			DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
			int m = Math.min(dm.widthPixels, dm.heightPixels);
			URL.FONT_SIZE = new int[] { Math.max(10, m / 51), Math.max(12, m / 45),
					Math.max(14, m / 40) };
		}
	}

	private final Paint paint = new Paint();
	private final int height;
	private final int baseline;

	private Font(int face, int style, int size)
	{
		int px;
		switch (size)
		{
		case SIZE_SMALL:
			px = URL.FONT_SIZE[0];
			break;
		case SIZE_LARGE:
			px = URL.FONT_SIZE[2];
			break;
		default:
			px = URL.FONT_SIZE[1];
			break;
		}
		Typeface base = face == FACE_MONOSPACE ? Typeface.MONOSPACE : Typeface.DEFAULT;
		int tfStyle = ((style & STYLE_BOLD) != 0 ? Typeface.BOLD : 0)
				| ((style & STYLE_ITALIC) != 0 ? Typeface.ITALIC : 0);
		paint.setTypeface(Typeface.create(base, tfStyle));
		paint.setUnderlineText((style & STYLE_UNDERLINED) != 0);
		paint.setTextSize(px);
		paint.setAntiAlias(true);
		Paint.FontMetrics fm = paint.getFontMetrics();
		int h = (int) Math.ceil(fm.descent - fm.ascent);
		int b = (int) Math.ceil(-fm.ascent);
		if (h <= 0 || b <= 0 || b > h)
		{
			// No usable metrics (e.g. a stubbed Paint): derive them from the size
			h = px;
			b = px * 4 / 5;
		}
		height = h;
		baseline = b;
	}

	public static Font getFont(int face, int style, int size)
	{
		Integer key = Integer.valueOf((face << 16) | (style << 8) | size);
		synchronized (fonts)
		{
			Font font = fonts.get(key);
			if (font == null)
			{
				font = new Font(face, style, size);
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
	 * Copies typeface, size and underline into a Graphics' text paint.
	 */
	void applyTo(Paint p)
	{
		synchronized (paint)
		{
			p.setTypeface(paint.getTypeface());
			p.setTextSize(paint.getTextSize());
			p.setUnderlineText(paint.isUnderlineText());
		}
	}
}
