/**
 * The kind of an effect: its type, its group (7 strength, 12 healing) and its code.
 */
public final class EffectInfo
{
	public int type;
	public int group;
	public int code;
}
