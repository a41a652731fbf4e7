/**
 * Draws a panel of wrapped text above the bottom of the screen, with up to three buttons on one
 * row, and can close itself after a countdown. setText splits the text to fit the width left by
 * the margins and places the buttons. draw centers the lines vertically in the panel. handleInput
 * counts timer down once per call before the Dialog base class handles input. getInstance hands
 * out one shared instance, and show makes it the current dialog with the waiting text.
 */
public final class MessageBox extends Dialog {


	private int margin = 30;
	private String[] lines;
	private int boxHeight;
	public boolean showIcon;
	public int timer;

	private static MessageBox instance;

	public static MessageBox getInstance() {
		if (instance == null) {
			instance = new MessageBox();
		}
		return instance;
	}

	public MessageBox() {
		if (BaseCanvas.screenWidth <= 176) {
			margin = 10;
		}
	}

	public final void show() {
		setText(Strings.waitText, null, null, null);
		BaseCanvas.currentDialog = this;
	}

	public final void setText(String text, Button left, Button center, Button right) {
		// The wrap width leaves the margin on both sides plus 40 more. With a 240-pixel screen and
		// margin 30, lines wrap at 240 - (60 + 40) = 140 pixels.
		lines = GameFont.normal.splitLines(text, BaseCanvas.screenWidth - ((margin << 1) + 40));

		leftButton = left;
		centerButton = center;
		rightButton = right;

		// With a center button the three buttons sit left, middle and right of the screen center;
		// without one, left and right are placed closer to the center.
		if (center != null) {
			centerButton.x = BaseCanvas.screenWidth / 2 - 35;
			centerButton.y = BaseCanvas.screenHeight - 26;
			if (left != null) {
				leftButton.x = BaseCanvas.screenWidth / 2 - 115;
				leftButton.y = BaseCanvas.screenHeight - 26;
			}
			if (right != null) {
				rightButton.x = BaseCanvas.screenWidth / 2 + 45;
				rightButton.y = BaseCanvas.screenHeight - 26;
			}
		} else {
			if (left != null) {
				leftButton.x = BaseCanvas.screenWidth / 2 - 80;
				leftButton.y = BaseCanvas.screenHeight - 26;
			}
			if (right != null) {
				rightButton.x = BaseCanvas.screenWidth / 2 + 10;
				rightButton.y = BaseCanvas.screenHeight - 26;
			}
		}

		showIcon = false;
		// Fewer than five lines keep the fixed 80-pixel height, and five or more grow the box to
		// the line height times the count plus 20.
		boxHeight = 80;
		if (lines.length >= 5) {
			boxHeight = lines.length * GameFont.normal.lineHeight() + 20;
		}
	}

	public final void draw(Painter graphic) {
		int y = BaseCanvas.screenHeight - boxHeight - 38;

		PanelDrawer.drawPanel(margin, y, BaseCanvas.screenWidth - (margin << 1), boxHeight, graphic);
		// Shifts y so the text block sits centered in the box, 2 pixels higher.
		y += (boxHeight - lines.length * GameFont.normal.lineHeight()) / 2 - 2;

		if (showIcon) {
			y += 8;
			BaseCanvas.paintWaitIcon(BaseCanvas.centerX, y - 12, graphic);
		}

		int i = 0;
		while (i < lines.length) {
			GameFont.normal.drawString(graphic, lines[i], BaseCanvas.centerX, y, 2);
			i++;
			y += GameFont.normal.lineHeight();
		}
		super.draw(graphic);
	}

	public final void handleInput() {
		// A timer of zero or less means no auto-close. A positive timer closes the dialog on the
		// call that brings it to zero.
		if (timer > 0) {
			timer--;
			if (timer==0){
				BaseCanvas.closeDialog();
			}
		}
		super.handleInput();
	}
}
