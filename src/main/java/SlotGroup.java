public final class SlotGroup
{
	public int id;
	public Class_aj[] slots;
	public Class_aj[] otherSlots;
}
