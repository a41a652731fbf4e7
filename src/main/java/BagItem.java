/**
 * An item in the bag: its kind and its index in the bag.
 */
public class BagItem
{
	public ItemInfo info = new ItemInfo();
	public int uid;
}
