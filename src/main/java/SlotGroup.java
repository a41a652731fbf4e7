/**
 * Pairs an id with two Slot arrays and has no behaviour of its own.
 */
public final class SlotGroup
{
	public int id;
	public Slot[] slots;
	public Slot[] otherSlots;
}
