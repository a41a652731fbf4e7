/**
 * The look of a skill slot: the id of its icon.
 */
public final class Class_ac
{
	public int Class_ae;
}
