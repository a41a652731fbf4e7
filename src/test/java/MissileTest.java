import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job: missiles and the skill bar. A skill of the bar cast on a hostile player launches a missile
 * that flies to it and hits; a buff launches one that comes back to its source. A skill that cools
 * down shows it and can't be used.
 */
public class MissileTest {
    private static Missile missile() {
        for (int i = 0; i < Entity.entities.size(); i++) {
            if (Entity.entities.elementAt(i) instanceof Missile) {
                return (Missile) Entity.entities.elementAt(i);
            }
        }
        return null;
    }

    @Test
    public void missilesFlyAndHit() throws Exception {
        Host.start();
        Host.enterGame();
        GameCharacter lan = MessageHandler.findPlayer(501);

        // the buff of slot 2 cools down for four seconds after entering: key 3 does nothing
        assertTrue(GameScreen.skillBar[1].isCoolingDown());
        Host.key('3');
        Thread.sleep(300L);
        assertFalse(Host.log().contains("BUFF"));

        // key 1: the attack of slot 1 on Lan, who fights everyone
        Host.key('1');
        assertTrue(Host.waitFor(() -> Host.log().contains("ATTACK skill=1 centre=2 mobs=[] players=[501]")));
        assertTrue(Host.waitFor(() -> missile() != null));
        assertTrue(GameScreen.skillBar[0].isCoolingDown());
        // it flies to Lan, hits and goes
        assertTrue(Host.waitFor(() -> missile() == null && lan.lastDamage == 25));

        // once cooled down the buff goes up, and its missile comes back to the caster
        assertTrue(Host.waitFor(() -> !GameScreen.skillBar[1].isCoolingDown()));
        Host.key('3');
        assertTrue(Host.waitFor(() -> Host.log().contains("BUFF skill=2")));
        assertTrue(Host.waitFor(() -> missile() != null));
        assertTrue(Host.waitFor(() -> missile() == null));
        assertTrue(Host.waitFor(() -> GameCharacter.own().effects.size() == 1));
    }
}
