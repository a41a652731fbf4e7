/**
 * A frame: an image id and where it sits.
 */
public final class Frame
{
	public int imageId;
	public int offsetX;
	public int offsetY;

	public Frame(int image, int dx, int dy)
	{
		imageId = image;
		offsetX = dx;
		offsetY = dy;
	}
}
