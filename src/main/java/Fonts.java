import javax.microedition.lcdui.Font;

/**
 * The fonts of the language screen, the notices and the speech bubbles.
 */
public final class Fonts {
    public static Class_bj bigFont = new Class_bj(Font.SIZE_MEDIUM, Font.STYLE_BOLD, 0xFFFFFF);
    public static Class_bj menuFont = Class_bj.Class_ao;
    public static Class_bj smallFont = Class_bj.Class_ae;
    public static Class_bj wrapFont = new Class_bj(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0x000000);
    public static Class_bj popupFont = wrapFont;
}
