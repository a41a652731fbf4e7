import javax.microedition.lcdui.Image;

/**
 * The fonts, the panel style and the images of the character creation's rows; the art is missing,
 * so the images are one colour each.
 */
public final class Assets {
    public static GameFont labelFont = GameFont.normal;
    public static GameFont numberFont = GameFont.bold;
    public static GameFont font = GameFont.normal;
    public static int panelStyle = 1;
    public static SpriteSheet spriteSheet = new SpriteSheet();
    public static int palette;
    // the rows of the character creation: name, tab, option
    public static String[] tabs = {"name", "tab", "option"};
    public static Image[] tabImages = {ImageCache.image(1600), ImageCache.image(1601)};
    public static Image[][] optionImages = {
        {ImageCache.image(1610), ImageCache.image(1611), ImageCache.image(1612), ImageCache.image(1613)},
        {ImageCache.image(1620), ImageCache.image(1621), ImageCache.image(1622), ImageCache.image(1623)},
    };

    /**
     * The name sprites of the NPCs; the palette picks the colour set.
     */
    public static final class SpriteSheet {
        public void draw(Painter g, int id, int x, int y, int anchor, int palette) {
            ImageCache.draw(g, id + palette, x, y, 0, anchor == 2 ? ImageAnchors.TOP_CENTER : 0);
        }
    }
}
