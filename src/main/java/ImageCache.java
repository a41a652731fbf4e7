import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws images by id. An image is read from /i/<id>.png; the art is missing, so an id without one
 * gets a one-colour placeholder.
 */
public final class ImageCache
{
	private static Hashtable images = new Hashtable();
	private static Hashtable loaded = new Hashtable();

	public static Image image(int id)
	{
		Integer key = new Integer(id);
		Image image = (Image) images.get(key);
		if (image == null)
		{
			try
			{
				image = Image.createImage("/i/" + id + ".png");
				loaded.put(key, key);
			}
			catch (Exception e)
			{
				int[] rgb = new int[36];
				for (int i = 0; i < rgb.length; i++)
					rgb[i] = 0xFF404040 | (id * 0x9E3779B1) >>> 8;
				image = Image.createRGBImage(rgb, 6, 6, false);
			}
			images.put(key, image);
		}
		return image;
	}

	/**
	 * A placeholder image of one colour.
	 */
	public static Image plain(int w, int h, int colour)
	{
		int[] rgb = new int[w * h];
		for (int i = 0; i < rgb.length; i++)
			rgb[i] = 0xFF000000 | colour;
		return Image.createRGBImage(rgb, w, h, false);
	}

	/**
	 * True when the image of that id was read.
	 */
	public static boolean isLoaded(int id)
	{
		image(id);
		return loaded.containsKey(new Integer(id));
	}

	/**
	 * Draws the image of that id at x, y with a transform; anchor 0 is top left.
	 */
	public static void draw(Painter g, int id, int x, int y, int transform, int anchor)
	{
		Image image = image(id);
		g.graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
	}
}
