/*
 * Names four MIDP Graphics anchor pairs and the centred one, each one vertical flag ORed with one
 * horizontal flag, for image drawing calls.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Anchors for drawing images.
 */
public final class ImageAnchors
{
	public static final int TOP_CENTER = Graphics.TOP | Graphics.HCENTER;
	public static final int TOP_RIGHT = Graphics.TOP | Graphics.RIGHT;
	public static final int BOTTOM_LEFT = Graphics.BOTTOM | Graphics.LEFT;
	public static final int BOTTOM_RIGHT = Graphics.BOTTOM | Graphics.RIGHT;
	public static final int CENTER = Graphics.VCENTER | Graphics.HCENTER;
}
