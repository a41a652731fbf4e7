/**
 * The kind of a mob: baseHp is the hp a plain one of the kind has.
 */
public final class MobInfo
{
	public int baseHp;
}
