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
        return GameScreen.particles.isEmpty() ? null : (Particle) GameScreen.particles.elementAt(0);
    }

    private static GroundItem loot() {
        for (int i = 0; i < GameScreen.groundItems.size(); i++) {
            if (((GroundItem) GameScreen.groundItems.elementAt(i)).info.id == 20) {
                return (GroundItem) GameScreen.groundItems.elementAt(i);
            }
        }
        return null;
    }

    @Test
    public void fightingChangesTheState() throws Exception {
        Host.start();
        Host.enterGame();
        GameCharacter self = GameCharacter.own();
        Mob mob = null;
        for (int i = 0; i < GameScreen.mobs.size(); i++) {
            if (((Mob) GameScreen.mobs.elementAt(i)).x == 420) {
                mob = (Mob) GameScreen.mobs.elementAt(i);
            }
        }
        assertNotNull(mob);
        Mob first = mob;
        int mobs = GameScreen.mobs.size();

        // walk right, held key, until the first mob is within the skill's reach
        Host.hold(Canvas.RIGHT);
        assertTrue(Host.waitFor(() -> self.x >= 380));
        Host.letGo(Canvas.RIGHT);
        assertTrue(Host.waitFor(() -> Host.log().contains("MOVE x=")));

        // hit it until it dies
        while (first.state != 0) {
            int hp = first.hp;
            Host.key('1');
            assertTrue(Host.waitFor(() -> first.hp < hp));
            assertTrue(GameScreen.particles.size() > 0);
            Thread.sleep(800L);
        }
        assertEquals(0, mob.hp);
        assertTrue(self.hp < self.maxHp);
        assertTrue(Math.abs(mob.x - self.x) <= 20);

        // its item lies where it died; picking it up puts it in the bag
        assertTrue(Host.waitFor(() -> loot() != null));
        GroundItem loot = loot();
        assertEquals(first.x, loot.x);
        RequestSender.get().pickItem(loot.id);
        assertTrue(Host.waitFor(() -> loot() == null && Player.findItem(20) != null));

        // three seconds later a new mob stands there, with all its hp
        Thread.sleep(3000L);
        RequestSender.get().requestSelf();
        assertTrue(Host.waitFor(() -> GameScreen.mobs.size() == mobs + 1));
        Mob next = (Mob) GameScreen.mobs.lastElement();
        assertEquals(next.maxHp, next.hp);

        // the particles of the hits drift up and out of the screen, the one of the death flies to
        // the own character: all go
        assertTrue(Host.waitFor(() -> particle() == null, 30000L));
    }
}
