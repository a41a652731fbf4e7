import javax.microedition.lcdui.Image;

/**
 * The missile sprite sheet: four columns of 23 by 31; the art is missing, so it is one colour.
 */
public final class Images {
    public static Image spriteSheet = ImageCache.image(1200);
}
