/**
 * An item lying on the map.
 */
public final class Class_bo
{
	public int Class_ag;
	public ItemInfo Class_ah = new ItemInfo();
	// where it lies, and where it fell from
	public int Class_ac;
	public int Class_ad;
	public int Class_aa;
	public int Class_ab;
	// 2 once picked up
	public int Class_ai;
	// given up by the bot, and when
	public boolean Class_ak;
	public long Class_al;
}
