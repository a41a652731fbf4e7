/**
 * The map under the name the quest bot gives it.
 */
public final class World extends GameMap {
    /**
     * Asks the server for the own character again after an NPC moved it.
     */
    public static void refresh() {
        RequestSender.get().requestSelf();
    }
}
