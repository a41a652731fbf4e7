/**
 * The map under the name the quest bot gives it.
 */
public final class World extends Class_ap {
    /**
     * Asks the server for the map again after an NPC moved the character.
     */
    public static void refresh() {
        Class_fi.Class_aa().Class_bh();
    }
}
