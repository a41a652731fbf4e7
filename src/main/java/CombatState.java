/**
 * What a character fights as: Class_aa is its class, 6 the healer who revives.
 */
public final class CombatState
{
	public int Class_aa;
}
