/**
 * An item lying on the map.
 */
public final class GroundItem
{
	public int id;
	public ItemInfo info = new ItemInfo();
	// where it lies, and where it fell from
	public int x;
	public int y;
	public int fromX;
	public int fromY;
	// 2 once picked up
	public int state;
	// given up by the bot, and when
	public boolean givenUp;
	public long givenUpTime;
}
