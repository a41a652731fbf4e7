/**
 * The waits of the quest bot, on the bot thread.
 */
public final class Waiter {
    /**
     * Waits until an item of that id is in the bag.
     */
    public static Item waitFor(int id) {
        Item item;
        while ((item = Player.findItem(id)) == null) {
            BotController.sleep(500L);
        }
        return item;
    }
}
