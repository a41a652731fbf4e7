import java.util.Vector;

public final class ItemList {
    public Vector items = new Vector();
    private static ItemList instance;
    public int selected = 0;
    public static boolean optionA = false;
    public static boolean optionB = false;
    public static boolean optionC = false;
    public static boolean optionD = false;

    public Vector extras = new Vector();

    public final void next() {
        this.selected++;
        if (this.selected > this.items.size() - 1) {
            this.selected = 0;
        }
    }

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
        this.items.addElement(new ChatChannel(Point.worldMenu[0], 0));
        this.items.addElement(new ChatChannel(Point.clanMenu[0], 1));
        this.items.addElement(new ChatChannel(Point.systemMenu[0], 3));
        this.items.addElement(new ChatChannel(Point.partyMenu[0], 4));

        ChatChannel system;
		(system = this.find(Point.systemMenu[0])).addLine(new StringBuffer("c8").append(Point.systemMenu[1]).toString());
        system.addLine(new StringBuffer("c8").append(Point.systemMenu[2]).toString());
        system.addLine(new StringBuffer("c8").append(Point.systemMenu[3]).toString());

        this.find(Point.clanMenu[0]).addLine(new StringBuffer("c8").append(Point.clanMenu[1]).toString());
        this.find(Point.partyMenu[0]).addLine(new StringBuffer("c8").append(Point.partyMenu[1]).toString());
        this.find(Point.worldMenu[0]).addLine(new StringBuffer("c8").append(Point.worldMenu[1]).toString());
    }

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
        if (!BaseCanvas.touchScreen) {
            item.addLine(new StringBuffer("c2").append(Point.noMessages).toString());
        }
        this.items.addElement(item);
        return item;
    }

    public final void addExtra(String extra) {
        for (int i = 0; i < this.extras.size(); i++) {
            if (((String) this.extras.elementAt(i)).equals(extra)) {
                return;
            }
        }
        this.extras.addElement(extra);
    }

    public final boolean hasExtra(String extra) {
        for (int i = 0; i < this.extras.size(); i++) {
            if (((String) this.extras.elementAt(i)).equals(extra)) {
                return true;
            }
        }
        return false;
    }

    public final void removeExtra(String extra) {
        for (int i = 0; i < this.extras.size(); i++) {
            if (((String) this.extras.elementAt(i)).equals(extra)) {
                this.extras.removeElementAt(i);
                break;
            }
        }
    }

    public static void reset() {
        instance = null;
    }
}
