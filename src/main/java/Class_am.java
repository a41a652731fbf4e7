/**
 * An effect on a character: started at Class_ab seconds, lasting Class_ac seconds.
 */
public final class Class_am
{
	public int Class_ab;
	public int Class_ac;
	public EffectInfo Class_ae = new EffectInfo();
}
