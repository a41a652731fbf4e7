/**
 * An effect on a character: started at startTime seconds, lasting duration seconds.
 */
public final class Effect
{
	public int startTime;
	public int duration;
	public EffectInfo info = new EffectInfo();
}
