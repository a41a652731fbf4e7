/**
 * The command bar of a screen: its left, centre and right commands; and what every screen shares,
 * the bar's height and the command pressed in it.
 */
public abstract class CommandBar
{
	public static int barHeight = 24;
	public static int pressedIndex = -1;
	public Button leftButton;
	public Button centerButton;
	public Button rightButton;
}
