package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.URL;

/**
 * MIDP Image over an ARGB_8888 Bitmap.
 */
public class Image
{
	private final Bitmap bitmap;

	private Image(Bitmap bitmap)
	{
		// No density scaling between our bitmaps: one image pixel is one pixel
		bitmap.setDensity(Bitmap.DENSITY_NONE);
		this.bitmap = bitmap;
	}

	/**
	 * Reads an image from the assets; "/a.png" and "a.png" are the same asset.
	 */
	public static Image createImage(String name) throws IOException
	{
		InputStream is = URL.getResourceAsStream(name);
		if (is == null)
		{
			throw new IOException("no image " + name);
		}
		Bitmap b;
		try
		{
			b = BitmapFactory.decodeStream(is, null, decodeOptions());
		}
		finally
		{
			is.close();
		}
		if (b == null)
		{
			throw new IOException("cannot decode " + name);
		}
		return new Image(b);
	}

	public static Image createImage(byte[] data, int offset, int length)
	{
		Bitmap b = BitmapFactory.decodeByteArray(data, offset, length, decodeOptions());
		if (b == null)
		{
			throw new IllegalArgumentException("cannot decode image data");
		}
		return new Image(b);
	}

	/**
	 * An immutable copy of a region of src, turned by a Sprite transform.
	 */
	public static Image createImage(Image src, int x, int y, int width, int height, int transform)
	{
		Bitmap b = transform >= 4
				? Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888)
				: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.setDensity(Bitmap.DENSITY_NONE);
		new Graphics(b).drawRegion(src, x, y, width, height, transform, 0, 0, 0);
		return new Image(b);
	}

	/**
	 * A mutable image filled white, as MIDP makes it.
	 */
	public static Image createImage(int width, int height)
	{
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFFFFFFFF);
		return new Image(b);
	}

	private static BitmapFactory.Options decodeOptions()
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inScaled = false;
		return opts;
	}

	/**
	 * A new Graphics drawing into this image.
	 */
	public Graphics getGraphics()
	{
		return new Graphics(bitmap);
	}

	public int getWidth()
	{
		return bitmap.getWidth();
	}

	public int getHeight()
	{
		return bitmap.getHeight();
	}

	/**
	 * The pixels, for the Android side of the bridge.
	 */
	public Bitmap getBitmap()
	{
		return bitmap;
	}
}
