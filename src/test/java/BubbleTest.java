import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job: a chat line shows in a bubble over its speaker; a line of two parts shows one part at a time,
 * the next one by the bubble's command in the screen's bar, by key or by a tap on the bar.
 */
public class BubbleTest {
    @Test
    public void twoPartsOneAfterTheOther() throws Exception {
        Host.start();
        Host.enterGame();
        GameCharacter lan = MessageHandler.findPlayer(501);
        // the first part, over Lan, with the next command in the bar
        assertTrue(Host.waitFor(() -> SpeechBubble.current != null && lan.attached == SpeechBubble.current));
        SpeechBubble first = SpeechBubble.current;
        assertTrue(Overlay.popups.contains(first));
        assertTrue(Host.waitFor(() -> GameScreen.getInstance().leftButton == first.nextCommand));

        // the left soft key runs it: the second part takes Lan's bubble, the first one goes
        Host.key(Host.LEFT_SOFT);
        assertTrue(Host.waitFor(() -> SpeechBubble.current != first && SpeechBubble.current != null));
        SpeechBubble second = SpeechBubble.current;
        assertSame(second, lan.attached);
        assertTrue(Host.waitFor(() -> !Overlay.popups.contains(first)));
        assertSame(first.nextCommand, second.nextCommand);

        // after the last part a tap on the bar's left third closes it
        Host.tap(10, BaseCanvas.screenHeight - 5);
        assertTrue(Host.waitFor(() -> SpeechBubble.current == null));
        assertNull(lan.attached);
        assertTrue(Host.waitFor(() -> !Overlay.popups.contains(second)));
        assertTrue(Host.waitFor(() -> GameScreen.getInstance().leftButton == null));

        // the own character's chat shows over it
        RequestSender.get().chat("khu 1");
        assertTrue(Host.waitFor(() -> GameCharacter.own().attached != null));
        assertNotSame(second, GameCharacter.own().attached);
    }
}
