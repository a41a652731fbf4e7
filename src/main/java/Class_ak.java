/**
 * A member of the party: the id of the character and the character when it is on the map.
 */
public final class Class_ak
{
	public int Class_aa;
	public Class_ah Class_af;
}
