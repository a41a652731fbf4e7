import javax.microedition.lcdui.Image;

/**
 * What the background keeps between frames: its image, made again when dirty, and how tall it is;
 * and the state of the on-screen notices and of the touch navigation.
 */
public final class DisplayState {
    public static int height;
    public static Image image;
    private static boolean dirty = true;
    // the navigation of the touch screen; the stick sets it to 0 when it steers
    public static int navState;
    // notices are not drawn while set
    public static boolean hidden;

    public static void setDirty(boolean value) {
        dirty = value;
    }

    /**
     * The background image, made again when it is missing or dirty.
     */
    public static Image background() {
        if (image == null || dirty) {
            image = Image.createImage(BaseCanvas.screenWidth, height > 0 ? height : BaseCanvas.screenHeight);
            javax.microedition.lcdui.Graphics g = image.getGraphics();
            g.setColor(0x102030);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            dirty = false;
        }
        return image;
    }
}
