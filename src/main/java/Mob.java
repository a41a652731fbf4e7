/**
 * A mob of the map.
 */
public final class Mob
{
	public int id;
	public int type;
	// hp and its maximum
	public int hp;
	public int maxHp;
	// where it is and where it stands when not chasing
	public int x;
	public int y;
	public int homeX;
	public int homeY;
	// 0 dead, 1 not to be fought yet, anything else alive
	public int state = 2;
	// 0 plain, 1 elite, 2 boss, 3 guarded
	public int rank;
	// a mob of the Hang 9x spots
	public boolean hangMob;
	// poisoned, and two marks the skills 25/34 and 43 need
	public boolean poisoned;
	public boolean markA;
	public boolean markB;
	MobInfo info = new MobInfo();

	public final MobInfo getInfo()
	{
		return info;
	}
}
