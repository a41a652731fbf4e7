import javax.microedition.lcdui.Image;

/**
 * Draws the images of the character creation's rows; anchor 2 centres the image on x.
 */
public final class Renderers {
    public static Renderers renderer = new Renderers();

    public void draw(Painter g, Image image, int x, int y, int anchor) {
        g.drawImage(image, anchor == 2 ? x - Painter.width(image) / 2 : x, y, 0);
    }
}
