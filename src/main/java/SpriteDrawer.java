/**
 * Draws images by id; the drawing is ImageCache's.
 */
public final class SpriteDrawer {
    public static void draw(Painter g, int id, int x, int y, int transform, int anchor) {
        ImageCache.draw(g, id, x, y, transform, anchor);
    }
}
