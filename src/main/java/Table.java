/**
 * A table of values a slot reads by its index.
 */
public final class Table {
    public Row[] entries = new Row[0];

    public static final class Row {
        public int value;
    }
}
