/**
 * The tool in the own character's hands; kind 0 is none.
 */
public final class Tool {
    public int kind;
}
