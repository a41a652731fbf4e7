import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font of the game: a MIDP font with a colour. Anchors are 0 left, 1 right and 2 centre. A text
 * that starts with "c" and a digit takes the colour of that code.
 */
public final class GameFont
{
	private static final int[] COLOURS = {0xFFFFFF, 0xFFFF00, 0x00FF00, 0xFF6060, 0x60A0FF, 0xFF9900, 0xC0C0C0, 0xFF00FF, 0xFFD080, 0x80FFFF};

	public static GameFont normal = new GameFont(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xFFFFFF);
	public static GameFont bold = new GameFont(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xFFFFFF);
	public static GameFont grey = new GameFont(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xC0C0C0);
	public static GameFont black = new GameFont(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0x000000);

	private final Font font;
	private final int colour;

	public GameFont(int size, int style, int colour)
	{
		this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
		this.colour = colour;
	}

	private static boolean coded(String text)
	{
		return text.length() > 1 && text.charAt(0) == 'c' && Character.isDigit(text.charAt(1));
	}

	/**
	 * The width of the text in pixels.
	 */
	public final int textWidth(String text)
	{
		if (text == null)
			return 0;
		return font.stringWidth(coded(text) ? text.substring(2) : text);
	}

	public final int lineHeight()
	{
		return font.getHeight();
	}

	public final void drawString(Painter g, String text, int x, int y, int anchor)
	{
		if (text == null)
			return;
		int rgb = colour;
		if (coded(text))
		{
			rgb = COLOURS[text.charAt(1) - '0'];
			text = text.substring(2);
		}
		g.graphics.setFont(font);
		g.graphics.setColor(rgb);
		int align = anchor == 1 ? Graphics.RIGHT : anchor == 2 ? Graphics.HCENTER : Graphics.LEFT;
		g.graphics.drawString(text, x, y, align | Graphics.TOP);
	}

	/**
	 * Draws the text over a copy of it one pixel lower in the other font.
	 */
	public final void drawShadowed(Painter g, String text, int x, int y, int anchor, GameFont shadow)
	{
		shadow.drawString(g, text, x, y + 1, anchor);
		drawString(g, text, x, y, anchor);
	}

	/**
	 * Splits the text into lines no wider than width, at spaces where it can and at newlines.
	 */
	public final String[] splitLines(String text, int width)
	{
		Vector lines = new Vector();
		int start = 0;
		while (start <= text.length())
		{
			int nl = text.indexOf('\n', start);
			String para = nl < 0 ? text.substring(start) : text.substring(start, nl);
			while (font.stringWidth(para) > width && para.length() > 1)
			{
				int cut = para.length() - 1;
				while (cut > 1 && font.stringWidth(para.substring(0, cut)) > width)
					cut--;
				int space = para.lastIndexOf(' ', cut);
				if (space > 0)
					cut = space;
				lines.addElement(para.substring(0, cut));
				para = para.substring(cut).trim();
			}
			lines.addElement(para);
			if (nl < 0)
				break;
			start = nl + 1;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
