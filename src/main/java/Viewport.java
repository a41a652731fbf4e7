/**
 * The part of the screen the character creation draws in.
 */
public final class Viewport {
    public static int viewX;
    public static int viewY;
    public static int viewWidth;
    public static int viewHeight;

    public static void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }
}
