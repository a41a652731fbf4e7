/**
 * A character as the quest and Hang bots name it: the own character, other players and party
 * members are created as Player.
 */
public class Player extends GameCharacter {
    public static Player get() {
        return own;
    }

    public static Item findItem(int id) {
        return (Item) GameCharacter.bagItem(id);
    }

    /**
     * How much more the bag can take.
     */
    public static int getCapacity() {
        return GameCharacter.freeBagSlots() * 10;
    }
}
