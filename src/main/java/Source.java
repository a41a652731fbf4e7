/**
 * What a returning missile flies back to; released once it is back.
 */
public final class Source {
    public int x;
    public int y;
    public boolean released;

    public Source(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
