import javax.microedition.lcdui.Graphics;

/**
 * Anchors for drawing images.
 */
public final class Class_cn
{
	public static final int Class_aa = Graphics.TOP | Graphics.HCENTER;
	public static final int Class_ac = Graphics.TOP | Graphics.RIGHT;
	public static final int Class_ae = Graphics.BOTTOM | Graphics.LEFT;
	public static final int Class_af = Graphics.BOTTOM | Graphics.RIGHT;
	public static final int Class_ag = Graphics.VCENTER | Graphics.HCENTER;
}
