/**
 * A puff of smoke behind a missile: it grows for four frames, then goes.
 */
public final class Smoke {
    private final int x;
    private final int y;
    private final int size;
    public int frame;

    public Smoke(int x, int y, int size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }

    public void update() {
        frame++;
    }

    public void draw(Painter painter) {
        int r = size + frame;
        painter.setColor(0x909090);
        painter.fillRoundRect(x - r, y - r, r * 2, r * 2, r * 2, r * 2);
    }
}
