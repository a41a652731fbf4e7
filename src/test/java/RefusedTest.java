import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job: connecting when no server listens takes the failure path back to the main screen.
 */
public class RefusedTest {
    @Test
    public void refusedConnectionFails() throws Exception {
        Host.start(false);
        Host.chooseLanguage();
        assertTrue(Host.waitFor(() -> Strings.defaultNotice.equals(((MainScreen) Game.mainScreen).status)));
        assertEquals(Game.mainScreen, BaseCanvas.currentScreen);
        assertTrue(!ServerConnection.getInstance().connected && !ServerConnection.getInstance().connecting);
    }
}
