import javax.microedition.lcdui.Image;

/**
 * The fonts, the panel style and the images of the character creation's rows; the art is missing,
 * so the images are one colour each.
 */
public final class Assets {
    public static Class_bj labelFont = Class_bj.Class_ao;
    public static Class_bj numberFont = Class_bj.Class_ad;
    public static Class_bj font = Class_bj.Class_ao;
    public static int panelStyle = 1;
    public static SpriteSheet spriteSheet = new SpriteSheet();
    public static int palette;
    // the rows of the character creation: name, tab, option
    public static String[] tabs = {"name", "tab", "option"};
    public static Image[] tabImages = {Class_ca.image(1600), Class_ca.image(1601)};
    public static Image[][] optionImages = {
        {Class_ca.image(1610), Class_ca.image(1611), Class_ca.image(1612), Class_ca.image(1613)},
        {Class_ca.image(1620), Class_ca.image(1621), Class_ca.image(1622), Class_ca.image(1623)},
    };

    /**
     * The name sprites of the NPCs; the palette picks the colour set.
     */
    public static final class SpriteSheet {
        public void draw(Class_dx g, int id, int x, int y, int anchor, int palette) {
            Class_ca.Class_aa(g, id + palette, x, y, 0, anchor == 2 ? Class_cn.Class_aa : 0);
        }
    }
}
