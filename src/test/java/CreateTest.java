import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Job: character creation, reached because the account has no character. Keys 2/8 move between
 * the name, tab and option rows and 4/6 change them; the row buttons 8002/8003 step them by pointer;
 * 8000 sends the name, tab and hair; the new list shows. An empty name is refused by the server.
 */
public class CreateTest {
    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    private static void typeName(String name) throws InterruptedException {
        Host.key(Canvas.FIRE);
        assertTrue(Host.waitFor(() -> display().getCurrent() instanceof TextBox));
        TextBox box = (TextBox) display().getCurrent();
        box.setString(name);
        display().commandAction(ScrollBox.OK, box);
        assertTrue(Host.waitFor(() -> display().getCurrent() == BaseCanvas.instance));
    }

    @Test
    public void createsACharacter() throws Exception {
        ConfigLoader.user = "empty";
        Host.start();
        Host.chooseLanguage();
        // an empty list leaves for the character creation
        assertTrue(Host.waitFor(() -> BaseCanvas.currentScreen instanceof CharCreateScreen));

        // keys: tab row, tab 1 -> 0; option row, option 0 -> 2
        Host.key(Canvas.DOWN);
        Host.key(Canvas.RIGHT);
        Host.key(Canvas.DOWN);
        Host.key(Canvas.RIGHT);
        Host.key(Canvas.RIGHT);
        // the row buttons: the tab steps back (0 -> 1), the option forward (2 -> 3)
        int rowX = (BaseCanvas.screenWidth - 170) / 2 + 85;
        int viewY = (BaseCanvas.screenHeight - 220) / 2;
        Host.tap(rowX, viewY + 100 + 10);
        Host.tap(rowX, viewY + 140 + 10);

        // no name: the server refuses, its message box closes with its first button
        Host.key(Host.LEFT_SOFT);
        assertTrue(Host.waitFor(() -> Host.log().contains("CREATE_CHAR name= tab=1 hair=25")));
        assertTrue(Host.waitFor(() -> BaseCanvas.currentDialog == MessageBox.getInstance() && MessageBox.getInstance().leftButton != null));
        // without a centre button the two others sit 80 left and 10 right of the middle
        assertEquals(BaseCanvas.screenWidth / 2 - 80, MessageBox.getInstance().leftButton.x);
        assertEquals(BaseCanvas.screenWidth / 2 + 10, MessageBox.getInstance().rightButton.x);
        Host.key(Host.LEFT_SOFT);
        assertTrue(Host.waitFor(() -> BaseCanvas.currentDialog == null));

        // the focus went back to the name box with the taps; fire opens the device's editor
        typeName("Nova");
        Host.key(Host.LEFT_SOFT);
        assertTrue(Host.waitFor(() -> Host.log().contains("CREATE_CHAR name=Nova tab=1 hair=25")));
        assertTrue(Host.waitFor(() -> BaseCanvas.currentScreen instanceof SelectionScreen));
        assertEquals("Nova", SelectionScreen.getInstance().names[0]);
    }

    @Test
    public void menuCommandShowsTheDialogThenLeaves() throws Exception {
        ConfigLoader.user = "empty";
        Host.start();
        if (!(BaseCanvas.currentScreen instanceof CharCreateScreen)) {
            if (BaseCanvas.currentScreen instanceof LanguageScreen) {
                Host.chooseLanguage();
                Host.waitFor(() -> BaseCanvas.currentScreen instanceof CharCreateScreen);
            } else {
                CharCreateScreen.getInstance().onShow();
            }
        }
        // on the tab row, fire runs the centre command 8001: the dialog shows
        Host.key(Canvas.DOWN);
        Host.key(Canvas.FIRE);
        assertTrue(Host.waitFor(() -> BaseCanvas.currentDialog == MessageBox.getInstance()));
        // it has no buttons, so the second press reaches the screen, which leaves
        Host.key(Canvas.FIRE);
        assertTrue(Host.waitFor(() -> BaseCanvas.currentScreen == Game.mainScreen));
    }
}
