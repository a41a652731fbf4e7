/**
 * A character as the quest and Hang bots name it: the own character, other players and party
 * members are created as Player.
 */
public class Player extends Actor {
    public static Player get() {
        return own;
    }

    public static Item findItem(int id) {
        return (Item) GameCharacter.bagItem(id);
    }

    public static boolean hasItem(int id) {
        return GameCharacter.inBag(id);
    }

    public static int freeSlots() {
        return GameCharacter.freeBagSlots();
    }

    /**
     * How much more the bag can take.
     */
    public static int getCapacity() {
        return freeSlots() * 10;
    }

    public static void moveTo(int x, int y) {
        GameCharacter.moveOwn(x, y);
    }
}
