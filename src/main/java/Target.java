/**
 * An object of the map a quest needs: where it stands, where to stand to use it, the command that
 * uses it and the item it gives.
 */
public final class Target {
    public int x;
    public int y;
    public int targetX;
    public int targetY;
    public int actionId;
    public boolean used;
    public Kind item = new Kind();

    public static final class Kind {
        public int id;
    }
}
