/*
 * Keeps one shared list of chat channels with a cursor, plus a separate list of unique extra
 * strings. The constructor seeds four fixed channels, each with opening lines built from Strings,
 * and set or add append further channels on demand. next, previous and the select methods move the
 * selected index that current reads. getInstance builds the list lazily, and reset drops it so the
 * next call rebuilds it from scratch.
 */
import java.util.Vector;

public final class ItemList {
    public Vector items = new Vector();
    private static ItemList instance;
    /**
     * current reads this index without checking it, so callers must keep it between 0 and
     * items.size() - 1. select(ChatChannel) sets it to -1 when the item is not in the list.
     */
    public int selected = 0;
    public static boolean optionA = false;
    public static boolean optionB = false;
    public static boolean optionC = false;
    public static boolean optionD = false;

    public Vector extras = new Vector();

    /**
     * Wraps forward. With four channels, selected 3 becomes 4, which exceeds size - 1 = 3, so it
     * resets to 0.
     */
    public final void next() {
        this.selected++;
        if (this.selected > this.items.size() - 1) {
            this.selected = 0;
        }
    }

    /**
     * Wraps backward. From 0 it goes to -1 and then to size - 1, the last channel.
     */
    public final void previous() {
        this.selected--;
        if (this.selected < 0) {
            this.selected = this.items.size() - 1;
        }
    }

    public final void select(int pos) {
        this.selected = pos;
    }

    public final void select(ChatChannel item) {
        this.selected = this.items.indexOf(item);
    }

    public final void selectLast() {
        this.selected = this.items.size() - 1;
    }

    public static ItemList getInstance() {
        return instance == null ? (instance = new ItemList()) : instance;
    }

    public ItemList() {
        // The second argument differs per seeded channel (0, 1, 3, 4), and channels created later
        // by add use 2.
        this.items.addElement(new ChatChannel(Strings.worldMenu[0], 0));
        this.items.addElement(new ChatChannel(Strings.clanMenu[0], 1));
        this.items.addElement(new ChatChannel(Strings.systemMenu[0], 3));
        this.items.addElement(new ChatChannel(Strings.partyMenu[0], 4));

        // Each seeded channel's opening lines get the "c8" prefix, while add uses "c2" for its
        // placeholder line.
        ChatChannel system;
		(system = this.find(Strings.systemMenu[0])).addLine("c8" + Strings.systemMenu[1]);
        system.addLine("c8" + Strings.systemMenu[2]);
        system.addLine("c8" + Strings.systemMenu[3]);

        this.find(Strings.clanMenu[0]).addLine("c8" + Strings.clanMenu[1]);
        this.find(Strings.partyMenu[0]).addLine("c8" + Strings.partyMenu[1]);
        this.find(Strings.worldMenu[0]).addLine("c8" + Strings.worldMenu[1]);
    }

    /**
     * Linear search by exact name that returns the first match or null. With duplicate names,
     * later entries are never found.
     */
    public final ChatChannel find(String menu) {
        ChatChannel item;
        for (int i = 0; i < this.items.size(); i++) {
            item = (ChatChannel) this.items.elementAt(i);
            if (item.name.equals(menu)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Creates the channel when no name matches, then stores id and command on it. Repeated calls
     * with the same menu name reuse that channel.
     */
    public final void set(String menu, String id, String command) {
        ChatChannel item;
        if ((item = find(menu)) == null) {
            item = add(menu);
        }
        item.put(id,command);
    }

    public final ChatChannel current() {
        return (ChatChannel) this.items.elementAt(this.selected);
    }

    public final ChatChannel add(String menuName) {
        ChatChannel item = new ChatChannel(menuName, 2);
        // On touch screens no placeholder line is added, so a new channel starts empty.
        if (!BaseCanvas.touchScreen) {
            item.addLine("c2" + Strings.noMessages);
        }
        this.items.addElement(item);
        return item;
    }

    /**
     * Compares with equals, so each distinct string is stored once. A second call with an equal
     * string returns without change.
     */
    public final void addExtra(String extra) {
        for (int i = 0; i < this.extras.size(); i++) {
            if (this.extras.elementAt(i).equals(extra)) {
                return;
            }
        }
        this.extras.addElement(extra);
    }

    public final boolean hasExtra(String extra) {
        for (int i = 0; i < this.extras.size(); i++) {
            if (this.extras.elementAt(i).equals(extra)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first equal entry and stops, which is enough while entries arrive through
     * addExtra, since it keeps them unique.
     */
    public final void removeExtra(String extra) {
        for (int i = 0; i < this.extras.size(); i++) {
            if (this.extras.elementAt(i).equals(extra)) {
                this.extras.removeElementAt(i);
                break;
            }
        }
    }

    /**
     * The next getInstance builds a fresh list with only the four seeded channels, so extras and
     * the selection are lost. The static option flags are not touched.
     */
    public static void reset() {
        instance = null;
    }
}
