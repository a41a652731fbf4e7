import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job: a text the server sends shows in the message box, its button placed by setText, and the
 * box's timer closes it.
 */
public class MessageBoxTest {
    @Test
    public void serverTextShowsAndItsTimerClosesIt() throws Exception {
        Host.start();
        Host.toSelection();
        // a tap on the first slot plays Hero; the server welcomes the character
        Host.tap(((BaseCanvas.screenWidth - 144) >> 1) - 5 + 24, BaseCanvas.centerY);
        assertTrue(Host.waitFor(() -> BaseCanvas.currentDialog == MessageBox.getInstance() && MessageBox.getInstance().centerButton != null));
        MessageBox box = MessageBox.getInstance();
        assertNull(box.leftButton);
        assertNull(box.rightButton);
        assertEquals(BaseCanvas.screenWidth / 2 - 35, box.centerButton.x);
        assertEquals(BaseCanvas.screenHeight - 26, box.centerButton.y);
        assertTrue(box.timer > 0);
        // 60 frames of 50 ms
        assertTrue(Host.waitFor(() -> BaseCanvas.currentDialog == null));
        assertEquals(0, box.timer);
    }
}
