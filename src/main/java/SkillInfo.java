/**
 * The kind of a skill: its id, what it does (1 attack, 2 buff, 3 strike, 4 revive) and the code of
 * the effect it gives.
 */
public final class SkillInfo
{
	public int id;
	public int kind;
	public int effectCode;
}
