/**
 * A frame: an image id and where it sits.
 */
public final class Class_fd
{
	public int Class_aa;
	public int Class_ab;
	public int Class_ac;

	public Class_fd(int image, int dx, int dy)
	{
		Class_aa = image;
		Class_ab = dx;
		Class_ac = dy;
	}
}
