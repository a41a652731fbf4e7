/**
 * What a character fights as: classId is its class, 6 the healer who revives.
 */
public final class CombatState
{
	public int classId;
}
