import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job: connecting. The socket opens at the setting's address, the key packet turns on the XOR both
 * ways, the traffic is counted; a dropped connection and a disconnect end every thread.
 */
public class ConnectTest {
    @Test
    public void connectsThroughTheXorAndEndsOnADrop() throws Exception {
        Host.start();
        Host.chooseLanguage();
        ServerConnection c = ServerConnection.getInstance();
        // the login went out XORed and was read right; the XORed list came back and was read right
        assertTrue(Host.waitFor(() -> BaseCanvas.currentScreen instanceof SelectionScreen));
        assertTrue(Host.log().contains("KEY_REQUEST"));
        assertTrue(Host.log().contains("LOGIN user=player1"));
        assertEquals("Hero", SelectionScreen.getInstance().names[0]);
        assertTrue(ServerConnection.isEncrypted(c));
        assertTrue(c.traffic.matches("\\d+\\.\\dKb"));
        assertTrue(c.bytesSent > 0 && c.bytesReceived > 0);
        Thread reader = ServerConnection.getReadThread(c);
        Thread sender = ServerConnection.getWriteThread(c);

        // the server goes down: the disconnect path brings the main screen back
        Host.server.drop();
        assertTrue(Host.waitFor(() -> BaseCanvas.currentScreen == Game.mainScreen));
        assertEquals(Strings.defaultNotice, ((MainScreen) Game.mainScreen).status);
        assertTrue(Host.waitFor(() -> !reader.isAlive() && !sender.isAlive()));
        assertFalse(c.connected);
    }

    @Test
    public void disconnectStopsEveryThread() throws Exception {
        Host.start();
        if (BaseCanvas.currentScreen instanceof LanguageScreen) {
            Host.chooseLanguage();
        } else {
            ((MainScreen) Game.mainScreen).login();
        }
        ServerConnection c = ServerConnection.getInstance();
        assertTrue(Host.waitFor(() -> BaseCanvas.currentScreen instanceof SelectionScreen));
        Thread reader = ServerConnection.getReadThread(c);
        Thread sender = ServerConnection.getWriteThread(c);
        Thread watchdog = ServerConnection.getWatchdogThread(c);
        c.disconnect();
        assertTrue(Host.waitFor(() -> !reader.isAlive() && !sender.isAlive() && !watchdog.isAlive()));
        assertFalse(c.connected || c.connecting);
        assertTrue(c.socket == null && c.in == null && c.out == null);
    }
}
