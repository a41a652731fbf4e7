import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Job: the game state follows the server's messages as the own character fights: a mob that is
 * hit loses hp and comes close, the own character loses hp, a dead mob drops its item, which is
 * picked up, and a new mob comes; particles rise from the hits and the deaths and go.
 */
public class CombatTest {
    private static Particle particle() {
        return Class_cf.Class_bd.isEmpty() ? null : (Particle) Class_cf.Class_bd.elementAt(0);
    }

    private static Class_bo loot() {
        for (int i = 0; i < Class_cf.Class_bm.size(); i++) {
            if (((Class_bo) Class_cf.Class_bm.elementAt(i)).Class_ah.Class_aa == 20) {
                return (Class_bo) Class_cf.Class_bm.elementAt(i);
            }
        }
        return null;
    }

    @Test
    public void fightingChangesTheState() throws Exception {
        Host.start();
        Host.enterGame();
        Class_ah self = Class_ah.Class_ag();
        Class_ew mob = null;
        for (int i = 0; i < Class_cf.Class_bn.size(); i++) {
            if (((Class_ew) Class_cf.Class_bn.elementAt(i)).Class_ad == 420) {
                mob = (Class_ew) Class_cf.Class_bn.elementAt(i);
            }
        }
        assertNotNull(mob);
        Class_ew first = mob;
        int mobs = Class_cf.Class_bn.size();

        // walk right, held key, until the first mob is within the skill's reach
        Host.hold(Canvas.RIGHT);
        assertTrue(Host.waitFor(() -> self.Class_aj >= 380));
        Host.letGo(Canvas.RIGHT);
        assertTrue(Host.waitFor(() -> Host.log().contains("MOVE x=")));

        // hit it until it dies
        while (first.Class_ag != 0) {
            int hp = first.Class_ab;
            Host.key('1');
            assertTrue(Host.waitFor(() -> first.Class_ab < hp));
            assertTrue(Class_cf.Class_bd.size() > 0);
            Thread.sleep(800L);
        }
        assertEquals(0, mob.Class_ab);
        assertTrue(self.Class_az < self.Class_bb);
        assertTrue(Math.abs(mob.Class_ad - self.Class_aj) <= 20);

        // its item lies where it died; picking it up puts it in the bag
        assertTrue(Host.waitFor(() -> loot() != null));
        Class_bo loot = loot();
        assertEquals(first.Class_ad, loot.Class_ac);
        Class_fi.Class_aa().Class_aq(loot.Class_ag);
        assertTrue(Host.waitFor(() -> loot() == null && Player.findItem(20) != null));

        // three seconds later a new mob stands there, with all its hp
        Thread.sleep(3000L);
        Class_fi.Class_aa().Class_bh();
        assertTrue(Host.waitFor(() -> Class_cf.Class_bn.size() == mobs + 1));
        Class_ew next = (Class_ew) Class_cf.Class_bn.lastElement();
        assertEquals(next.Class_ac, next.Class_ab);

        // the particles of the hits drift up and out of the screen, the one of the death flies to
        // the own character: all go
        assertTrue(Host.waitFor(() -> particle() == null, 30000L));
    }
}
