/**
 * A way of points and the one reached.
 */
public final class Path
{
	public int step;
	public Point[] nodes = new Point[0];
}
