/**
 * A way of points and the one reached.
 */
public final class Path
{
	public int step;
	public Class_er[] nodes = new Class_er[0];
}
