/**
 * One hit of a skill: the mob or the character hit and the effect drawn on it.
 */
public final class Class_dm
{
	public Class_ew Class_ab;
	public Class_ah Class_ac;
	public Class_fp Class_ad;
}
