import javax.microedition.lcdui.Graphics;

/**
 * The anchor of the character creation's arrows.
 */
public final class Anchors {
    public static final int DEFAULT = Graphics.VCENTER | Graphics.HCENTER;
}
