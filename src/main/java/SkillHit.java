/**
 * A skill hit as the server tells it: effectNumber is the number of the effect drawn on those hit,
 * counted from 1.
 */
public final class SkillHit
{
	public int effectNumber;
}
