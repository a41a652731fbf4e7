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
        Host.tap(((Class_bq.Class_az - 144) >> 1) - 5 + 24, Class_bq.Class_bc);
        assertTrue(Host.waitFor(() -> Class_bq.Class_bi == MessageBox.getInstance() && MessageBox.getInstance().Class_ab != null));
        MessageBox box = MessageBox.getInstance();
        assertNull(box.Class_aa);
        assertNull(box.Class_ac);
        assertEquals(Class_bq.Class_az / 2 - 35, box.Class_ab.x);
        assertEquals(Class_bq.Class_ba - 26, box.Class_ab.y);
        assertTrue(box.timer > 0);
        // 60 frames of 50 ms
        assertTrue(Host.waitFor(() -> Class_bq.Class_bi == null));
        assertEquals(0, box.timer);
    }
}
