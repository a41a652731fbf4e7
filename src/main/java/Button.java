/*
 * A tappable control that draws either an icon or a background image with a label, and reports a
 * press when the pointer goes down and comes up inside its box widened by three pixels on each
 * side. A press sends its command number and data to its own listener or, with none, to the
 * current screen. isPressed also sets the hover flag that draw reads to pick the pressed image, so
 * the highlight follows the pointer only when isPressed runs before draw.
 */
import javax.microedition.lcdui.Image;

public final class Button {
    public String text;
    public String[] lines;
    public CommandListener action;
    public int command;
    public Image icon;
    public int x;
    public int y;
    public int width;
    public int height;
    private boolean hovered;
    public Object data;

    public Button(String text, CommandListener action, int command, int x, int y) {
        this.width = Defaults.width;
        this.height = Defaults.height;
        this.hovered = false;
        this.text = text;
        this.command = command;
        this.action = action;
        this.data = null;
        this.x = x;
        this.y = y;
    }

    public Button(String text, CommandListener action, int command, Object data) {
        this.x = 0;
        this.y = 0;
        this.width = Defaults.width;
        this.height = Defaults.height;
        this.hovered = false;
        this.text = text;
        this.command = command;
        this.action = action;
        this.data = data;
    }

    public Button(String text, int command, Object data) {
        this.x = 0;
        this.y = 0;
        this.width = Defaults.width;
        this.height = Defaults.height;
        this.hovered = false;
        this.text = text;
        this.command = command;
        this.data = data;
    }

    public Button(String text, int command) {
        this.x = 0;
        this.y = 0;
        this.width = Defaults.width;
        this.height = Defaults.height;
        this.hovered = false;
        this.text = text;
        this.command = command;
    }

    public Button(String text, int x, int y) {
        this.x = 0;
        this.y = 0;
        this.width = Defaults.width;
        this.height = Defaults.height;
        this.hovered = false;
        this.text = text;
        // With command 0, activate does nothing, so this button only displays.
        this.command = 0;
        this.x = x;
        this.y = y;
    }

    public final void activate() {
        // Zero or negative commands are ignored.
        if (this.command > 0) {
            if (this.action != null) {
                this.action.onCommand(this.command, this.data);
            } else {
                BaseCanvas.currentScreen.onCommand(this.command, this.data);
            }
        }
    }

    public final void draw(Painter painter) {
        if (this.icon != null) {
            // The image is anchored at its centre, so adding half its width and height puts its
            // top-left corner at x, y.
            painter.drawImage(this.icon, this.x + Painter.width(this.icon) / 2, this.y + Painter.height(this.icon) / 2, ImageAnchors.CENTER);
        } else {
            if (this.text != "") {
                if (!this.hovered) {
                    painter.drawImage(Game.buttonImage, this.x, this.y, 0);
                } else {
                    painter.drawImage(Game.buttonPressedImage, this.x, this.y, 0);
                }
            }
            Assets.labelFont.drawString(painter, this.text, this.x + 36, this.y + 6, 2);
        }
    }

    public final boolean isPressed() {
        this.hovered = false;
        // For example, a 100x30 button at 10,20 accepts the pointer anywhere in a 106x36 box
        // starting at 7,17.
        if (BaseCanvas.pointerIn(this.x - 3, this.y - 3, this.width + 6, this.height + 6)) {
            if (BaseCanvas.pointerPressed) {
                this.hovered = true;
            }
            // The press must also have started inside the box, so dragging in from outside and
            // releasing does not count.
            if (BaseCanvas.wasPressedIn(this.x - 3, this.y - 3, this.width + 6, this.height + 6) && BaseCanvas.pointerReleased) {
                return true;
            }
        }
        return false;
    }

    public final void activateIfPressed() {
        // Buttons at x or y of zero or less are never tested, so those built without a position
        // stay inert until placed.
        if (this.x > 0 && this.y > 0 && this.isPressed()) {
            this.activate();
            // Later checks in the same frame then see no held pointer.
            BaseCanvas.pointerPressed = false;
            this.hovered = false;
        }
    }
}
