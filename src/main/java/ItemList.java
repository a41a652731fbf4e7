public final class ItemList {
    public Class_bc items = new Class_bc();
    private static ItemList instance;
    public int selected = 0;
    public static boolean optionA = false;
    public static boolean optionB = false;
    public static boolean optionC = false;
    public static boolean optionD = false;

    public Class_bc extras = new Class_bc();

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

    public final void select(Class_ep item) {
        this.selected = this.items.indexOf(item);
    }

    public final void selectLast() {
        this.selected = this.items.size() - 1;
    }

    public static ItemList getInstance() {
        return instance == null ? (instance = new ItemList()) : instance;
    }

    public ItemList() {
        this.items.addElement(new Class_ep(Class_er.Class_pn[0], 0));
        this.items.addElement(new Class_ep(Class_er.Class_po[0], 1));
        this.items.addElement(new Class_ep(Class_er.Class_pp[0], 3));
        this.items.addElement(new Class_ep(Class_er.Class_pq[0], 4));

        Class_ep class_ep;
		(class_ep = this.find(Class_er.Class_pp[0])).Class_aa(new StringBuffer("c8").append(Class_er.Class_pp[1]).toString());
        class_ep.Class_aa(new StringBuffer("c8").append(Class_er.Class_pp[2]).toString());
        class_ep.Class_aa(new StringBuffer("c8").append(Class_er.Class_pp[3]).toString());

        this.find(Class_er.Class_po[0]).Class_aa(new StringBuffer("c8").append(Class_er.Class_po[1]).toString());
        this.find(Class_er.Class_pq[0]).Class_aa(new StringBuffer("c8").append(Class_er.Class_pq[1]).toString());
        this.find(Class_er.Class_pn[0]).Class_aa(new StringBuffer("c8").append(Class_er.Class_pn[1]).toString());
    }

    public final Class_ep find(String menu) {
        Class_ep item;
        for (int i = 0; i < this.items.size(); i++) {
            item = (Class_ep) this.items.elementAt(i);
            if (item.Class_ab.equals(menu)) {
                return item;
            }
        }
        return null;
    }

    public final void set(String menu, String id, String command) {
        Class_ep item;
        if ((item = find(menu)) == null) {
            item = add(menu);
        }
        item.Class_aa(id,command);
    }

    public final Class_ep current() {
        return (Class_ep) this.items.elementAt(this.selected);
    }

    public final Class_ep add(String menuName) {
        Class_ep item = new Class_ep(menuName, 2);
        if (!Class_bq.Class_af) {
            item.Class_aa(new StringBuffer("c2").append(Class_er.Class_pm).toString());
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
