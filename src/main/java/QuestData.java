/**
 * The quest of a character: index is the quest line it follows.
 */
public final class QuestData {
    public int index;
    // the map and the NPC the quest sends the character to
    public int map;
    public int npc;
}
