/**
 * One hit of a skill: the mob or the character hit and the effect drawn on it.
 */
public final class HitTarget
{
	public Mob mob;
	public GameCharacter character;
	public FrameSet effect;
}
