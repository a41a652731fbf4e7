/**
 * A kind of NPC: its kind of place, its head, hair and body parts and the sprite of its name.
 */
public final class NpcType {
    public int kind;
    public int headPart;
    public int hairPart;
    public int bodyPart;
    public int spriteId;
}
