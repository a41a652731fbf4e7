/**
 * A body part or an effect: its frames.
 */
public final class Class_fp
{
	public Class_fd[] Class_aa;

	public Class_fp(Class_fd[] frames)
	{
		Class_aa = frames;
	}
}
