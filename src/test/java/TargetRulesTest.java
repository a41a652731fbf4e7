import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * BotBase's targeting rules on the map the server sent: the mob at a place, the best mob, the
 * elite and boss mobs and hostile players kept away from, the players to chase.
 */
public class TargetRulesTest {
    private Mob at420;
    private Mob at470;

    @Before
    public void inTheGame() throws Exception {
        Host.start();
        if (GameCharacter.own() == null) {
            Host.enterGame();
        }
        for (int i = 0; i < GameScreen.mobs.size(); i++) {
            Mob m = (Mob) GameScreen.mobs.elementAt(i);
            if (m.x == 420) {
                at420 = m;
            } else if (m.x == 470) {
                at470 = m;
            }
            m.rank = 0;
        }
        BotBase.clearSpecialMobs();
        GameCharacter.avoidPlayers = false;
        // a found mob is walked to: each test starts from the same place
        GameCharacter.moveOwn(300, 500);
    }

    @Test
    public void mobsByPlaceAndByRank() throws Exception {
        LeadChildTask bot = new LeadChildTask();
        // within the own skill's reach (60) and 10 more of the place, the nearest one
        assertSame(at420, BotBase.findMobAt(430, 500));
        assertSame(at470, BotBase.findMobAt(465, 500));
        assertNull(BotBase.findMobAt(300, 500));
        // of two plain mobs with the same neighbours the nearer; an elite one comes first
        GameCharacter self = GameCharacter.own();
        assertSame(at420, bot.findTarget(self, -1, -1, null, false));
        assertSame(at420, self.targetMob);
        at470.rank = 1;
        assertSame(at470, bot.findTarget(self, -1, -1, null, false));
        // a mob kind that is asked for
        at470.rank = 0;
        assertNull(bot.findTarget(self, 99, -1, null, false));
        // with no skill chosen, still the nearer one: the elite one was walked to
        Skill skill = BotBase.activeSkill;
        BotBase.activeSkill = null;
        assertSame(at470, bot.findTarget(self, -1, -1, null, false));
        BotBase.activeSkill = skill;
    }

    @Test
    public void waypointsWithoutAFreeMobGiveNone() throws Exception {
        LeadChildTask bot = new LeadChildTask();
        // one waypoint, no mob there, and no zone to move on to: the round ends with none
        BotController.useWaypoints = true;
        BotController.waypointsX.addElement(new Integer(100));
        BotController.waypointsY.addElement(new Integer(500));
        GameCharacter.changeZone = false;
        Mob[] found = {at420};
        Thread round = new Thread(() -> found[0] = bot.findTarget(GameCharacter.own(), -1, -1, null, false));
        round.start();
        round.join(2000L);
        boolean ended = !round.isAlive();
        BotController.useWaypoints = false;
        BotController.waypointsX.removeAllElements();
        BotController.waypointsY.removeAllElements();
        assertTrue(ended);
        assertNull(found[0]);
    }

    @Test
    public void eliteMobsAreKeptAwayFromUnlessFought() throws Exception {
        LeadChildTask bot = new LeadChildTask();
        GameCharacter self = GameCharacter.own();
        // hp ten times its kind's: an elite mob, kept; a plain one is not
        at470.maxHp = 10 * at470.getInfo().baseHp;
        BotBase.addSpecialMob(at470);
        BotBase.addSpecialMob(at420);
        assertEquals(1, at470.rank);
        assertEquals(1, BotBase.specialMobs.size());
        // fighting plain mobs only (1), the plain one next to the elite is left too
        assertNull(bot.findTarget(self, -1, 1, null, false));
        // fighting elites too (1 | 2), the elite comes first
        assertSame(at470, bot.findTarget(self, -1, 3, null, false));
        at470.maxHp = at470.getInfo().baseHp;
        at470.rank = 0;
    }

    @Test
    public void hostilePlayersAreAvoidedAndListedOnesChased() throws Exception {
        LeadChildTask bot = new LeadChildTask();
        GameCharacter self = GameCharacter.own();
        GameCharacter lan = MessageHandler.findPlayer(501);
        // Lan fights everyone: kept, and no mob within 300 of her is fought
        GameCharacter.avoidPlayers = true;
        BotBase.updateHostilePlayer(lan);
        assertNull(bot.findTarget(self, -1, -1, null, false));
        // no longer fighting everyone, she is dropped again
        lan.fightFlag = 0;
        BotBase.updateHostilePlayer(lan);
        assertSame(at420, bot.findTarget(self, -1, -1, null, false));
        lan.fightFlag = 3;
        BotBase.updateHostilePlayer(lan);

        // the hostile player within the own reach
        GameCharacter.moveOwn(lan.x - 50, lan.y);
        assertSame(lan, BotBase.findNearestEnemy(self));
        assertSame(lan, self.targetPlayer);
        // only players of the stored list are chased, and not near hostile ones
        GameCharacter.avoidPlayers = false;
        assertNull(bot.findPlayerTarget(self, -1));
        HistoryStore.add("Lan");
        assertSame(lan, bot.findPlayerTarget(self, -1));
        GameCharacter.avoidPlayers = true;
        assertNull(bot.findPlayerTarget(self, -1));
        HistoryStore.remove("Lan");
    }
}
