package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * MIDP Graphics drawing into an Android Bitmap through an android.graphics.Canvas.
 */
public class Graphics
{
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	private final Bitmap bitmap;
	private final android.graphics.Canvas canvas;
	// Save level that holds the current clip; setClip restores to below it
	private int clipSave;
	private final Paint fillPaint = new Paint();
	private final Paint textPaint = new Paint();
	private final Paint bitmapPaint = new Paint();
	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private Font font;

	Graphics(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		canvas = new android.graphics.Canvas(bitmap);
		canvas.setDensity(Bitmap.DENSITY_NONE);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(false);
		textPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(false);
		clipSave = canvas.save();
		reset();
	}

	/**
	 * Back to the state a paint call starts with: clip on the whole image, black, default font.
	 */
	void reset()
	{
		setClip(0, 0, bitmap.getWidth(), bitmap.getHeight());
		setColor(0);
		setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
	}

	public void setColor(int rgb)
	{
		// MIDP colors carry no alpha
		fillPaint.setColor(0xFF000000 | rgb);
		textPaint.setColor(0xFF000000 | rgb);
	}

	public void setColor(int red, int green, int blue)
	{
		setColor(((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF));
	}

	public void setFont(Font font)
	{
		this.font = font;
		font.applyTo(textPaint);
	}

	/**
	 * Replaces the clip, so it may grow again.
	 */
	public void setClip(int x, int y, int width, int height)
	{
		canvas.restoreToCount(clipSave);
		clipSave = canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
	}

	/**
	 * Intersects the clip with the rectangle.
	 */
	public void clipRect(int x, int y, int width, int height)
	{
		canvas.clipRect(x, y, x + width, y + height);
	}

	public void fillRect(int x, int y, int width, int height)
	{
		if (width <= 0 || height <= 0)
		{
			return;
		}
		canvas.drawRect(x, y, x + width, y + height, fillPaint);
	}

	/**
	 * The outline covers width + 1 by height + 1 pixels, as in MIDP.
	 */
	public void drawRect(int x, int y, int width, int height)
	{
		if (width < 0 || height < 0)
		{
			return;
		}
		canvas.drawRect(x, y, x + width + 1, y + 1, fillPaint);
		canvas.drawRect(x, y + height, x + width + 1, y + height + 1, fillPaint);
		canvas.drawRect(x, y, x + 1, y + height + 1, fillPaint);
		canvas.drawRect(x + width, y, x + width + 1, y + height + 1, fillPaint);
	}

	public void drawString(String str, int x, int y, int anchor)
	{
		if ((anchor & HCENTER) != 0)
		{
			x -= font.stringWidth(str) / 2;
		}
		// Android draws at the baseline
		canvas.drawText(str, x, y + font.getBaselinePosition(), textPaint);
	}

	public void drawSubstring(String str, int offset, int len, int x, int y, int anchor)
	{
		drawString(str.substring(offset, offset + len), x, y, anchor);
	}

	public void drawImage(Image img, int x, int y, int anchor)
	{
		Bitmap b = img.getBitmap();
		if ((anchor & HCENTER) != 0)
		{
			x -= b.getWidth() / 2;
		}
		if ((anchor & VCENTER) != 0)
		{
			y -= b.getHeight() / 2;
		}
		else if ((anchor & BOTTOM) != 0)
		{
			y -= b.getHeight();
		}
		canvas.drawBitmap(b, x, y, bitmapPaint);
	}

	/**
	 * Draws the region of src turned by one of the eight Sprite transforms (clockwise rotation;
	 * for 4 to 7 the box on screen is height wide and width tall). Nothing outside that box is
	 * touched; parts of the region outside src stay undrawn instead of throwing. The box's top left
	 * is at the destination point (the callers' anchor is 0).
	 */
	public void drawRegion(Image src, int x_src, int y_src, int width, int height,
			int transform, int x_dest, int y_dest, int anchor)
	{
		if (width <= 0 || height <= 0)
		{
			return;
		}
		int dw = transform >= 4 ? height : width;
		int dh = transform >= 4 ? width : height;
		// Region point (u, v) goes to (a*u + b*v + c, d*u + e*v + f) inside the box
		float a, b, c, d, e, f;
		switch (transform)
		{
		case 1: // TRANS_MIRROR_ROT180
			a = 1; b = 0; c = 0; d = 0; e = -1; f = height;
			break;
		case 2: // TRANS_MIRROR
			a = -1; b = 0; c = width; d = 0; e = 1; f = 0;
			break;
		case 3: // TRANS_ROT180
			a = -1; b = 0; c = width; d = 0; e = -1; f = height;
			break;
		case 4: // TRANS_MIRROR_ROT270
			a = 0; b = 1; c = 0; d = 1; e = 0; f = 0;
			break;
		case 5: // TRANS_ROT90
			a = 0; b = -1; c = height; d = 1; e = 0; f = 0;
			break;
		case 6: // TRANS_ROT270
			a = 0; b = 1; c = 0; d = -1; e = 0; f = width;
			break;
		case 7: // TRANS_MIRROR_ROT90
			a = 0; b = -1; c = height; d = -1; e = 0; f = width;
			break;
		case 0: // TRANS_NONE
			a = 1; b = 0; c = 0; d = 0; e = 1; f = 0;
			break;
		default:
			throw new IllegalArgumentException("transform " + transform);
		}
		values[0] = a;
		values[1] = b;
		values[2] = x_dest + c - a * x_src - b * y_src;
		values[3] = d;
		values[4] = e;
		values[5] = y_dest + f - d * x_src - e * y_src;
		values[8] = 1;
		matrix.setValues(values);
		canvas.save();
		canvas.clipRect(x_dest, y_dest, x_dest + dw, y_dest + dh);
		canvas.drawBitmap(src.getBitmap(), matrix, bitmapPaint);
		canvas.restore();
	}
}
