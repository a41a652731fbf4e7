/**
 * A character as the quest and Hang bots name it: the own character, other players and party
 * members are created as Player.
 */
public class Player extends Actor {
    public static Player get() {
        return own;
    }

    public static Item findItem(int id) {
        return (Item) Class_ah.Class_ag(id);
    }

    public static boolean hasItem(int id) {
        return Class_ah.Class_aj(id);
    }

    public static int freeSlots() {
        return Class_ah.Class_bf();
    }

    /**
     * How much more the bag can take.
     */
    public static int getCapacity() {
        return freeSlots() * 10;
    }

    public static void moveTo(int x, int y) {
        Class_ah.Class_ac(x, y);
    }
}
