/**
 * Clipping of the character creation: its view, and a row of it within the view.
 */
public final class ClipUtil {
    // the state of the graphics that holds the view's clip
    public static int savedClip;

    public static void setViewport(int x, int y, int w, int h, Painter g) {
        g.setClip(x, y, w, h);
        savedClip = g.save();
    }

    /**
     * Back to the view, then within the row.
     */
    public static void setClip(int x, int y, int w, int h, Painter g) {
        g.setState(savedClip);
        g.clipRect(x, y, w, h);
    }
}
