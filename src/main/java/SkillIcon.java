/**
 * The look of a skill slot: the id of its icon.
 */
public final class SkillIcon
{
	public int imageId;
}
