/**
 * A character as the NPC code names it.
 */
public class Actor extends GameCharacter {
    public static GameCharacter hero() {
        return GameCharacter.own();
    }
}
