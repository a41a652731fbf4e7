/**
 * An item in the bag: its kind and its index in the bag.
 */
public class Class_by
{
	public ItemInfo info = new ItemInfo();
	public int uid;
}
