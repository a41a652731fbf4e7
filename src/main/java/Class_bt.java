/**
 * The command bar of a screen: its left, centre and right commands; and what every screen shares,
 * the bar's height and the command pressed in it.
 */
public abstract class Class_bt
{
	public static int Class_ah_2 = 24;
	public static int Class_ai = -1;
	public Button Class_ac;
	public Button Class_ad;
	public Button Class_ae;
}
