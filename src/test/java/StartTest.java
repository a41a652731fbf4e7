import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job: the MIDlet starts in the host and, with no language stored, shows LanguageScreen.
 */
public class StartTest {
    @Test
    public void firstScreenIsLanguageScreen() throws Exception {
        Host.start(false);
        assertTrue(Host.waitFor(() -> BaseCanvas.currentScreen instanceof LanguageScreen));
    }
}
