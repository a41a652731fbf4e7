/**
 * Draws images by id; the drawing is Class_ca's.
 */
public final class SpriteDrawer {
    public static void draw(Class_dx g, int id, int x, int y, int transform, int anchor) {
        Class_ca.Class_aa(g, id, x, y, transform, anchor);
    }
}
