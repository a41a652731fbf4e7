/**
 * The choice the quest NPC gave a character.
 */
public final class Menu {
    public int choice;
}
