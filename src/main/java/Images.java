import javax.microedition.lcdui.Image;

/**
 * The missile sprite sheet: frames 31 wide and 23 tall, one under another; the art is missing,
 * so it is one colour.
 */
public final class Images {
    public static Image spriteSheet = ImageCache.image(1200);
}
