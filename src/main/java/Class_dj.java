/**
 * A skill of a character.
 */
public final class Class_dj
{
	public SkillInfo Class_aa = new SkillInfo();
	// cooldown in ms and the time it was last used
	public int Class_ae;
	public long Class_af;
	// reach across and up, and how many it hits
	public int Class_ag = 40;
	public int Class_ah = 20;
	public int Class_ai = 1;
	// used and not yet seen answered
	public boolean Class_al;

	/**
	 * True while it cools down.
	 */
	public final boolean Class_aa()
	{
		return System.currentTimeMillis() - Class_af < Class_ae;
	}
}
