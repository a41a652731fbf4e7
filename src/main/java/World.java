/**
 * The map under the name the quest bot gives it.
 */
public final class World extends GameMap {
    /**
     * Asks the server for the map again after an NPC moved the character.
     */
    public static void refresh() {
        RequestSender.get().requestSelf();
    }
}
