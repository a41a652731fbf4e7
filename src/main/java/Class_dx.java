import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The one drawing surface every screen, widget and effect paints on: it wraps the canvas's MIDP
 * Graphics. The short names are the ones the panel, message box and slot code call; the long ones
 * the screens and effects call.
 */
public final class Class_dx
{
	public Graphics g;
	// clip rectangle kept under a state id by save, given back by setState
	private int[] savedClip = new int[4];

	public Class_dx(Graphics g)
	{
		this.g = g;
	}

	public final void Class_aa(int color)
	{
		g.setColor(color);
	}

	public final void Class_ab(int x, int y, int w, int h)
	{
		g.drawRect(x, y, w, h);
	}

	public final void Class_ac(int x, int y, int w, int h)
	{
		g.fillRect(x, y, w, h);
	}

	public final void Class_ad(int x, int y, int w, int h)
	{
		g.setClip(x, y, w, h);
	}

	public final void Class_aa(Image image, int x, int y, int anchor)
	{
		if (image != null)
			g.drawImage(image, x, y, anchor);
	}

	public final void Class_aa(Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor)
	{
		drawSprite(image, sx, sy, w, h, transform, x, y, anchor);
	}

	public final void setColor(int color)
	{
		g.setColor(color);
	}

	public final void fillRect(int x, int y, int w, int h)
	{
		g.fillRect(x, y, w, h);
	}

	public final void drawRect(int x, int y, int w, int h)
	{
		g.drawRect(x, y, w, h);
	}

	public final void fillRoundRect(int x, int y, int w, int h, int aw, int ah)
	{
		g.fillRoundRect(x, y, w, h, aw, ah);
	}

	public final void drawRoundRect(int x, int y, int w, int h, int aw, int ah)
	{
		g.drawRoundRect(x, y, w, h, aw, ah);
	}

	public final void drawImage(Image image, int x, int y, int anchor)
	{
		if (image != null)
			g.drawImage(image, x, y, anchor);
	}

	/**
	 * Draws a region of the image; a region that does not lie inside the image is left out.
	 */
	public final void drawSprite(Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor)
	{
		if (image == null || sx < 0 || sy < 0 || w <= 0 || h <= 0 || sx + w > image.getWidth() || sy + h > image.getHeight())
			return;
		g.drawRegion(image, sx, sy, w, h, transform, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
	}

	public final void setClip(int x, int y, int w, int h)
	{
		g.setClip(x, y, w, h);
	}

	public final void clipRect(int x, int y, int w, int h)
	{
		g.clipRect(x, y, w, h);
	}

	public final void translate(int x, int y)
	{
		g.translate(x, y);
	}

	public final int getTranslateX()
	{
		return g.getTranslateX();
	}

	public final int getTranslateY()
	{
		return g.getTranslateY();
	}

	/**
	 * Keeps the current clip under a state id for setState.
	 */
	public final int save()
	{
		savedClip[0] = g.getClipX() + g.getTranslateX();
		savedClip[1] = g.getClipY() + g.getTranslateY();
		savedClip[2] = g.getClipWidth();
		savedClip[3] = g.getClipHeight();
		return 1;
	}

	/**
	 * State 0 is the whole screen, untranslated; any other gives back the clip kept by save.
	 */
	public final void setState(int state)
	{
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		if (state == 0)
			g.setClip(0, 0, Class_bq.Class_az, Class_bq.Class_ba);
		else
			g.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
	}

	public static int width(Image image)
	{
		return image == null ? 0 : image.getWidth();
	}

	public static int height(Image image)
	{
		return image == null ? 0 : image.getHeight();
	}
}
