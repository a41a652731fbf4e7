/**
 * The kind of an item: its id, its type and whether it belongs to a quest.
 */
public final class ItemInfo
{
	public int id;
	public int type;
	public boolean questItem;
}
