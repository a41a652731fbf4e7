/**
 * Pairs an item and owner with one table entry, whose value getValue returns.
 */
public final class Slot {
    public int index;
    public Item item;
    public GameCharacter owner;
    public Table table;
    public boolean flag;

    public final int getValue() {
        return this.table.entries[this.index].value;
    }
}
