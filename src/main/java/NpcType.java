/**
 * A kind of NPC: its kind of place, its head, hair and body parts and the sprite of its name.
 */
public final class NpcType {
    public int kind;
    public int part0;
    public int part1;
    public int part2;
    public int spriteId;
}
