import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Job: the language screen. Keys toggle the two entries, the pointer picks one; confirming stores
 * "indLanguage", reloads the texts, flushes the store and starts over on the main screen; the next
 * start goes straight on with the stored language.
 */
public class LanguageTest {
    @Test
    public void keysChooseAndTheChoiceIsKept() throws Exception {
        Host.start();
        if (!(BaseCanvas.currentScreen instanceof LanguageScreen)) {
            new LanguageScreen().onShow();
        }
        // from none, a direction key picks entry 0, the next one entry 1, the next 0 again
        Host.key(Canvas.DOWN);
        Host.key(Canvas.UP);
        Host.key(Canvas.RIGHT);
        Host.key(Canvas.FIRE);
        assertTrue(Host.waitFor(() -> Host.log().contains("LOGIN")));
        assertEquals(0, Strings.language);
        assertEquals("Chọn", Strings.leftLabel);
        assertEquals("Xin chờ...", Strings.waitText);
        // flushed: the value is read back from the record store itself
        assertEquals(0, RecordStore.getInt("indLanguage"));

        // the next start does not ask again and uses the stored language
        Strings.language = 1;
        Strings.reload();
        Bootstrap.begin();
        assertTrue(Host.waitFor(() -> BaseCanvas.currentScreen == Game.mainScreen || BaseCanvas.currentScreen instanceof SelectionScreen));
        assertEquals(0, Strings.language);
        assertEquals("Chọn", Strings.leftLabel);
    }

    @Test
    public void pointerChoosesTheSecondEntry() throws Exception {
        Host.start();
        if (!(BaseCanvas.currentScreen instanceof LanguageScreen)) {
            new LanguageScreen().onShow();
        }
        // the second row lies 35 below the first, which starts 50 below the panel
        int panelHeight = BaseCanvas.screenWidth == 128 || BaseCanvas.screenHeight <= 208 ? 160 : 175;
        int panelY = BaseCanvas.screenHeight / 2 - panelHeight / 2 - (BaseCanvas.screenHeight <= 250 ? 10 : 0);
        Host.tap(BaseCanvas.centerX, panelY + 50 + 35 + 10);
        assertTrue(Host.waitFor(() -> RecordStore.getInt("indLanguage") == 1));
        assertEquals(1, Strings.language);
    }
}
