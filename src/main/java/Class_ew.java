/**
 * A mob of the map.
 */
public final class Class_ew
{
	public int Class_al;
	public int Class_ar;
	// hp and its maximum
	public int Class_ab;
	public int Class_ac;
	// where it is and where it stands when not chasing
	public int Class_ad;
	public int Class_ae;
	public int Class_ah_2;
	public int Class_ai;
	// 0 dead, 1 not to be fought yet, anything else alive
	public int Class_ag = 2;
	// 0 plain, 1 elite, 2 boss, 3 guarded
	public int Class_av;
	// a mob of the Hang 9x spots
	public boolean Class_ax;
	// poisoned, and two marks the skills 25/34 and 43 need
	public boolean Class_ao;
	public boolean Class_ap_2;
	public boolean Class_aq;
	MobInfo info = new MobInfo();

	public final MobInfo Class_ab()
	{
		return info;
	}
}
