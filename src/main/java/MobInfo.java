/**
 * The kind of a mob: Class_af is the hp a plain one of the kind has.
 */
public final class MobInfo
{
	public int Class_af;
}
