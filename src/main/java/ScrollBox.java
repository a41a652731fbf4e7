import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The name box of the character creation: a framed line of text. Its focus command, or fire while
 * it has the focus, opens the device's text editor; OK there takes the text, Back leaves it.
 */
public final class ScrollBox implements CommandListener, javax.microedition.lcdui.CommandListener {
    public static final Command OK = new Command("OK", Command.OK, 1);
    public static final Command BACK = new Command("Back", Command.BACK, 2);
    public int style;
    public int skin;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean enabled;
    public Button focus = new Button("...", this, 1, null);
    private String text = "";
    // the first character shown when the text is wider than the box
    private int offset;
    private TextBox editor;

    public void reset(int caret) {
        text = "";
        offset = caret;
    }

    public String getText() {
        return text;
    }

    /**
     * Shows the text from its n-th character on.
     */
    public void scrollTo(int n) {
        offset = Math.max(0, Math.min(n, text.length()));
    }

    /**
     * Fire opens the editor; a tap on the box does too.
     */
    public void update() {
        if (enabled && (BaseCanvas.keys[5] || BaseCanvas.pointerReleased && BaseCanvas.pointerIn(x, y, width, height))) {
            BaseCanvas.keys[5] = false;
            edit();
        }
    }

    public void onCommand(int id, Object data) {
        if (enabled) {
            edit();
        }
    }

    private void edit() {
        editor = new TextBox("", text, 12, TextField.ANY);
        editor.addCommand(OK);
        editor.addCommand(BACK);
        editor.setCommandListener(this);
        javax.microedition.lcdui.Display.getDisplay(Game.midlet).setCurrent(editor);
    }

    public void commandAction(Command command, Displayable shown) {
        if (command == OK) {
            text = editor.getString().trim();
            scrollTo(text.length() - 12);
        }
        javax.microedition.lcdui.Display.getDisplay(Game.midlet).setCurrent(BaseCanvas.instance);
    }

    public void paint(Painter g) {
        g.setColor(skin == 1 ? PanelDrawer.COLOR_SELECTED : PanelDrawer.COLOR_FRAME);
        g.fillRect(x, y, width, height);
        PanelDrawer.drawPanelBorder(x, y, width, height, g);
        GameFont.normal.drawString(g, text.substring(offset), x + width / 2, y + (height - GameFont.normal.lineHeight()) / 2, 2);
    }
}
