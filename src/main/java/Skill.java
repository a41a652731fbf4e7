/**
 * A skill of a character.
 */
public final class Skill
{
	public SkillInfo info = new SkillInfo();
	// cooldown in ms and the time it was last used
	public int cooldown;
	public long lastUsed;
	// reach across and up, and how many it hits
	public int rangeX = 40;
	public int rangeY = 20;
	public int maxTargets = 1;
	// used and not yet seen answered
	public boolean pending;

	/**
	 * True while it cools down.
	 */
	public final boolean coolingDown()
	{
		return System.currentTimeMillis() - lastUsed < cooldown;
	}
}
