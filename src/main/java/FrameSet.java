/**
 * A body part or an effect: its frames.
 */
public final class FrameSet
{
	public Frame[] frames;

	public FrameSet(Frame[] list)
	{
		frames = list;
	}
}
