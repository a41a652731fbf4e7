import java.util.Vector;

/**
 * The chain effect of a skill that hits several: lines from the first one hit to the others, drawn
 * for ten frames.
 */
public final class ChainEffect
{
	private static Vector chains = new Vector();
	private Vector points;
	private Point origin;
	private int colour;
	private int frames = 10;

	/**
	 * Draws lines from origin to each point, in the colour of the look (a class).
	 */
	public static void add(Vector points, Point origin, int look)
	{
		ChainEffect chain = new ChainEffect();
		chain.points = points;
		chain.origin = origin;
		chain.colour = look % 2 == 0 ? 0x80C0FF : 0xFFE060;
		chains.addElement(chain);
	}

	public static void tick()
	{
		synchronized (chains)
		{
			for (int i = chains.size() - 1; i >= 0; i--)
				if (--((ChainEffect) chains.elementAt(i)).frames <= 0)
					chains.removeElementAt(i);
		}
	}

	public static void draw(Painter g)
	{
		Object[] list;
		synchronized (chains)
		{
			list = new Object[chains.size()];
			chains.copyInto(list);
		}
		for (int i = 0; i < list.length; i++)
		{
			ChainEffect chain = (ChainEffect) list[i];
			g.setColor(chain.colour);
			for (int j = 0; j < chain.points.size(); j++)
			{
				Point p = (Point) chain.points.elementAt(j);
				g.graphics.drawLine(chain.origin.x, chain.origin.y, p.x, p.y);
			}
		}
	}
}
