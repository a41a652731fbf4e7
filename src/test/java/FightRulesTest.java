/*
 * Each test drives a fresh LeadChildTask through the fight rules of BotBase from the in-game state
 * that inTheGame sets up. Results are judged by counting the request lines in Host.log or by
 * reading the fields the calls leave behind. Setup and several tests change shared static state:
 * avoided players, special mobs, the party, skill timers, class ids, the pet and the wanted items.
 * Some tests put this state back at the end so later tests see the starting values.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * BotBase's fight rules: which skill or buff is used, healing first, reviving the party and waiting
 * for a revival, going home, the targets of a hit, and picking up items.
 */
public class FightRulesTest {
    /**
     * A new bot is made before each test, so nothing from one test's fight carries into the next.
     */
    private LeadChildTask bot;
    private GameCharacter self;

    @Before
    public void inTheGame() throws Exception {
        Host.start();
        // Entering the game is skipped when an own character already exists, as after an earlier
        // test in the same run.
        if (GameCharacter.own() == null) {
            Host.enterGame();
        }
        self = GameCharacter.own();
        bot = new LeadChildTask();
        // The shared rules are reset: players are not avoided, no mob is special, and the party is
        // empty, so Lan counts as a member only where a test adds him.
        GameCharacter.avoidPlayers = false;
        BotBase.clearSpecialMobs();
        GameScreen.party.removeAllElements();
    }

    /**
     * Counts the occurrences of text in the log; limit -1 keeps trailing empty parts, so for
     * example "aXbX" split on "X" gives three parts and a count of 2.
     */
    private static int count(String text) {
        return Host.log().split(text, -1).length - 1;
    }

    /**
     * Returns the first of the own character's skills with that info id, or null.
     */
    private static Skill skill(int id) {
        for (int i = 0; i < GameCharacter.own().skills.size(); i++) {
            Skill s = (Skill) GameCharacter.own().skills.elementAt(i);
            if (s.info.id == id) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void aCoolingSkillGivesWayToAReadyBuffUnlessItLasts() throws Exception {
        GameCharacter.moveOwn(400, 500);
        Skill attack = skill(1);
        Skill buff = skill(2);
        // With lastUsed 0, coolingDown compares the whole clock time with the cooldown, so the
        // buff counts as ready.
        buff.lastUsed = 0;
        // the attack cools down: the buff, ready and not on the character, is cast instead
        attack.lastUsed = System.currentTimeMillis();
        // The count is taken before the fight, so only this call's requests are checked.
        int buffs = count("BUFF skill=2");
        bot.fight(-1, -1);
        assertTrue(Host.waitFor(() -> count("BUFF skill=2") == buffs + 1));
        assertTrue(Host.waitFor(() -> self.effects.size() > 0));
        // with its effect still lasting, the buff is left and the attack goes on
        buff.lastUsed = 0;
        // Both timers are set as in the first fight, so the buff's lasting effect is the only
        // difference.
        attack.lastUsed = System.currentTimeMillis();
        int attacks = count("ATTACK skill=1");
        bot.fight(-1, -1);
        assertTrue(Host.waitFor(() -> count("ATTACK skill=1") == attacks + 1));
        assertEquals(buffs + 1, count("BUFF skill=2"));
    }

    @Test
    public void healingComesFirst() throws Exception {
        self.fighting = true;
        self.hp = self.maxHp - 10;
        assertFalse(BotBase.isHealing());
        Effect heal = new Effect();
        // Adding an effect of group 12 turns isHealing true, as the asserts on either side of it
        // check.
        heal.info.group = 12;
        self.effects.addElement(heal);
        assertTrue(BotBase.isHealing());
        // a fight that goes on always names its skill first: none is
        int skills = count("SELECT_SKILL");
        bot.fight(-1, -1);
        // This gives the bot time to send any request before the count is compared.
        Thread.sleep(300L);
        assertEquals(skills, count("SELECT_SKILL"));
        self.effects.removeElement(heal);
        self.fighting = false;
    }

    @Test
    public void theHealerRevivesAndTheDeadWaitForAHealer() throws Exception {
        GameCharacter lan = MessageHandler.findPlayer(501);
        PartyMember member = new PartyMember();
        member.id = lan.id;
        member.character = lan;
        GameScreen.party.addElement(member);
        // a healer (class 6) revives the dead member with its reviving skill
        self.combat.classId = 6;
        lan.hp = 0;
        // Skill 9 is made ready so its cooldown cannot hold back the revive; coolingDown
        // afterwards shows it was used.
        skill(9).lastUsed = 0;
        bot.fight(-1, -1);
        assertTrue(Host.waitFor(() -> Host.log().contains("REVIVE_MEMBER id=501")));
        assertTrue(skill(9).coolingDown());
        // The class is reset so that later tests do not run as a healer.
        self.combat.classId = 0;

        // dead, with a healer alive in the party: it waits once instead of going home
        lan.hp = 50;
        lan.combat.classId = 6;
        int revivals = count("REVIVE_HOME");
        // The first call only waits for the healer; the second call, with nothing changed, sends
        // the home revive.
        BotBase.revive(true);
        Thread.sleep(200L);
        assertEquals(revivals, count("REVIVE_HOME"));
        BotBase.revive(true);
        assertTrue(Host.waitFor(() -> count("REVIVE_HOME") == revivals + 1));
    }

    @Test
    public void homeIsTheNpcOnceThere() throws Exception {
        self.pet = new Player();
        bot.returnHome();
        assertTrue(Host.waitFor(() -> Host.log().contains("NPC_MENU npc=12 option=3 value=0")));
        self.pet = null;
    }

    @Test
    public void aHitMarksItsTargetsAndChainsThem() throws Exception {
        Mob a = (Mob) GameScreen.mobs.elementAt(0);
        Mob b = (Mob) GameScreen.mobs.elementAt(1);
        GameCharacter lan = MessageHandler.findPlayer(501);
        BotBase.selectedMobs.removeAllElements();
        BotBase.selectedPlayers.removeAllElements();
        BotBase.selectedMobs.addElement(a);
        BotBase.selectedMobs.addElement(b);
        BotBase.selectedPlayers.addElement(lan);
        SkillHit hit = new SkillHit();
        // effectNumber counts from 1, so 3 picks GameScreen.effects[2], which the last assert
        // checks.
        hit.effectNumber = 3;
        BotBase.setTargets(hit);
        HitTarget[] data = self.hitTargets;
        assertEquals(3, data.length);
        assertSame(a, data[0].mob);
        assertSame(b, data[1].mob);
        assertSame(lan, data[2].character);
        assertNull(data[2].mob);
        assertSame(GameScreen.effects[2], data[1].effect);
    }

    @Test
    public void wantedItemsArePickedUp() throws Exception {
        assertFalse(bot.hasItemToPick());
        // Until id 21 is wanted, nothing on the ground counts as worth picking; the list is
        // emptied at the end.
        BotController.wanted.addElement(new Integer(21));
        assertTrue(bot.hasItemToPick());
        bot.pickUpItems(-1);
        assertTrue(Host.waitFor(() -> Host.log().contains("PICK_ITEM id=")));
        assertTrue(Host.waitFor(() -> Player.findItem(21) != null));
        assertFalse(bot.hasItemToPick());
        BotController.wanted.removeAllElements();
    }
}
