import java.util.Vector;

/**
 * Something drawn over the game screen's characters, such as a speech bubble: it lives in popups
 * until it removes itself.
 */
public abstract class Overlay {
    public static Vector popups = new Vector();
    public static Vector expired = new Vector();

    public abstract void update();

    public abstract void paint(Painter g);
}
