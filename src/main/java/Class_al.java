/**
 * A dialog drawn over the current screen with up to three buttons: left, centre and right.
 */
public abstract class Class_al
{
	public Button Class_aa;
	public Button Class_ab;
	public Button Class_ac;

	/**
	 * Draws the buttons.
	 */
	public void Class_aa(Class_dx g)
	{
		PanelDrawer.drawItemSlots(g, Class_aa, Class_ab, Class_ac);
	}

	/**
	 * Runs a button that is tapped, or the one of a soft key (12 left, 13 right) or fire (5).
	 */
	public void Class_aa()
	{
		Button[] buttons = {Class_aa, Class_ab, Class_ac};
		for (int i = 0; i < buttons.length; i++)
			if (buttons[i] != null)
				buttons[i].activateIfPressed();
		if (Class_bq.keys[12] && Class_aa != null)
			Class_aa.activate();
		else if (Class_bq.keys[5] && (Class_ab != null || Class_aa != null))
			(Class_ab != null ? Class_ab : Class_aa).activate();
		else if (Class_bq.keys[13] && Class_ac != null)
			Class_ac.activate();
	}
}
