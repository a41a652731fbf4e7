/**
 * A bag item as the quest bot reads it: index is its row in the upgrade tables.
 */
public final class Item extends BagItem {
    public int index;

    public boolean isTypeA() {
        return info.type < 10;
    }

    public boolean isTypeB() {
        return info.type == 16 || info.type == 17;
    }

    public boolean isTypeC() {
        return info.type == 22 || info.type == 27;
    }
}
