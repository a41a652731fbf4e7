import javax.microedition.lcdui.Font;

/**
 * The fonts of the language screen, the notices and the speech bubbles.
 */
public final class Fonts {
    public static GameFont bigFont = new GameFont(Font.SIZE_MEDIUM, Font.STYLE_BOLD, 0xFFFFFF);
    public static GameFont menuFont = GameFont.normal;
    public static GameFont smallFont = GameFont.grey;
    public static GameFont wrapFont = new GameFont(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0x000000);
    public static GameFont popupFont = wrapFont;
}
