import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The one drawing surface every screen, widget and effect paints on: it wraps the canvas's MIDP
 * Graphics.
 */
public final class Painter
{
	public Graphics graphics;
	// clip rectangle kept under a state id by save, given back by setState
	private int[] savedClip = new int[4];

	public Painter(Graphics g)
	{
		this.graphics = g;
	}

	public final void setColor(int color)
	{
		graphics.setColor(color);
	}

	public final void fillRect(int x, int y, int w, int h)
	{
		graphics.fillRect(x, y, w, h);
	}

	public final void drawRect(int x, int y, int w, int h)
	{
		graphics.drawRect(x, y, w, h);
	}

	public final void fillRoundRect(int x, int y, int w, int h, int aw, int ah)
	{
		graphics.fillRoundRect(x, y, w, h, aw, ah);
	}

	public final void drawRoundRect(int x, int y, int w, int h, int aw, int ah)
	{
		graphics.drawRoundRect(x, y, w, h, aw, ah);
	}

	public final void drawImage(Image image, int x, int y, int anchor)
	{
		if (image != null)
			graphics.drawImage(image, x, y, anchor);
	}

	/**
	 * Draws a region of the image; a region that does not lie inside the image is left out.
	 */
	public final void drawSprite(Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor)
	{
		if (image == null || sx < 0 || sy < 0 || w <= 0 || h <= 0 || sx + w > image.getWidth() || sy + h > image.getHeight())
			return;
		graphics.drawRegion(image, sx, sy, w, h, transform, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
	}

	public final void setClip(int x, int y, int w, int h)
	{
		graphics.setClip(x, y, w, h);
	}

	public final void clipRect(int x, int y, int w, int h)
	{
		graphics.clipRect(x, y, w, h);
	}

	public final void translate(int x, int y)
	{
		graphics.translate(x, y);
	}

	public final int getTranslateX()
	{
		return graphics.getTranslateX();
	}

	public final int getTranslateY()
	{
		return graphics.getTranslateY();
	}

	/**
	 * Keeps the current clip under a state id for setState.
	 */
	public final int save()
	{
		savedClip[0] = graphics.getClipX() + graphics.getTranslateX();
		savedClip[1] = graphics.getClipY() + graphics.getTranslateY();
		savedClip[2] = graphics.getClipWidth();
		savedClip[3] = graphics.getClipHeight();
		return 1;
	}

	/**
	 * State 0 is the whole screen, untranslated; any other gives back the clip kept by save.
	 */
	public final void setState(int state)
	{
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		if (state == 0)
			graphics.setClip(0, 0, BaseCanvas.screenWidth, BaseCanvas.screenHeight);
		else
			graphics.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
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
