/**
 * A dialog drawn over the current screen with up to three buttons: left, centre and right.
 */
public abstract class Dialog
{
	public Button leftButton;
	public Button centerButton;
	public Button rightButton;

	/**
	 * Draws the buttons.
	 */
	public void draw(Painter g)
	{
		PanelDrawer.drawCommands(g, leftButton, centerButton, rightButton);
	}

	/**
	 * Runs a button that is tapped, or the one of a soft key (12 left, 13 right) or fire (5).
	 */
	public void handleInput()
	{
		Button[] buttons = {leftButton, centerButton, rightButton};
		for (int i = 0; i < buttons.length; i++)
			if (buttons[i] != null)
				buttons[i].activateIfPressed();
		if (BaseCanvas.keys[12] && leftButton != null)
			leftButton.activate();
		else if (BaseCanvas.keys[5] && (centerButton != null || leftButton != null))
			(centerButton != null ? centerButton : leftButton).activate();
		else if (BaseCanvas.keys[13] && rightButton != null)
			rightButton.activate();
	}
}
