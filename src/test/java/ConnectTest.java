import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job: connecting and logging in through the XORed connection.
 */
public class ConnectTest {
    @Test
    public void logsInAndReadsTheCharacterList() throws Exception {
        Host.start();
        Host.chooseLanguage();
        assertTrue(Host.waitFor(() -> Class_bq.Class_bd instanceof SelectionScreen));
        System.out.println(Host.log());
        assertTrue(Host.log().contains("LOGIN user=player1"));
    }
}
