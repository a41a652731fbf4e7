/**
 * A kind of NPC: its kind of place, its head, legs and body parts and the sprite of its name.
 */
public final class NpcType {
    public int kind;
    public int headPart;
    public int legPart;
    public int bodyPart;
    public int spriteId;
}
