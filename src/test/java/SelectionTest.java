import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Job: login and the character choice. The list fills the three slots; keys 4/6 and the pointer
 * choose; a tap inside confirms after five frames, a tap outside cancels; the chosen character
 * enters the game.
 */
public class SelectionTest {
    // the slots' geometry on a screen under 200 wide: 48 wide, 7 apart
    private static int slotX(int i) {
        return ((BaseCanvas.screenWidth - 144) >> 1) - 5 + i * 55 + 24;
    }

    private static int slotY() {
        return BaseCanvas.centerY - 42 + 10 + 40;
    }

    @Test
    public void chooseAndEnterTheGame() throws Exception {
        Host.start();
        Host.toSelection();
        SelectionScreen s = SelectionScreen.getInstance();
        assertArrayEquals(new String[] {"Hero", "Mage", null}, s.names);
        assertArrayEquals(new int[] {21, 12, 0}, s.levels);
        assertEquals("Kiếm khách", s.descriptions[0]);
        assertArrayEquals(new byte[] {0, 1, 0}, s.variants);
        assertArrayEquals(new int[] {11, 2, 0}, s.headIds);
        assertArrayEquals(new int[] {3, 4, 0}, s.partIds4);

        // keys 6 and 4 step through the slots and wrap
        assertEquals(0, s.selected);
        Host.key(Canvas.RIGHT);
        Host.key(Canvas.RIGHT);
        assertEquals(2, s.selected);
        Host.key(Canvas.RIGHT);
        assertEquals(0, s.selected);
        Host.key(Canvas.LEFT);
        assertEquals(2, s.selected);

        // a tap inside then one outside within five frames: nothing is chosen
        Host.quickTap(slotX(0), slotY());
        Host.quickTap(slotX(2), 5);
        Thread.sleep(600L);
        assertEquals(-1, s.selected);
        assertFalse(Host.log().contains("SELECT_CHAR"));

        // the pointer held on a slot chooses it; let go inside, it is confirmed five frames later
        Host.tap(slotX(1), slotY());
        assertEquals(1, s.selected);
        assertTrue(Host.waitFor(() -> Host.log().contains("SELECT_CHAR name=Mage")));
        assertEquals("Mage", SelectionScreen.selectedName);
        assertTrue(Host.waitFor(() -> BaseCanvas.currentScreen == GameScreen.getInstance()));
        assertEquals("Mage", GameCharacter.own().name);
        assertTrue(Host.waitFor(() -> GameMap.mapId == 22));
    }
}
