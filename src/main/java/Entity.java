import java.util.Vector;

/**
 * An effect of the game screen that moves and draws itself every frame, such as a missile. The
 * effects live in entities until they remove themselves.
 */
public abstract class Entity {
    public static Vector entities = new Vector();

    public abstract void update();

    public abstract void draw(Painter painter);
}
