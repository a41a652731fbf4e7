import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job: the NPCs of the map, built with their type table; each picks its marker from the own
 * character's state and picks again when that state changes; drawn every frame.
 */
public class NpcTest {
    private static Npc npc(int id) {
        for (int i = 0; i < GameScreen.npcs.size(); i++) {
            Npc n = (Npc) GameScreen.npcs.elementAt(i);
            if (n.id == id) {
                return n;
            }
        }
        return null;
    }

    @Test
    public void markersFollowTheOwnCharacter() throws Exception {
        Host.start();
        Host.enterGame();
        assertEquals(3, GameScreen.npcs.size());
        Npc elder = npc(9001);
        Npc fisher = npc(9002);
        Npc keeper = npc(9003);
        assertSame(Npc.npcTypes[0], elder.type);
        assertEquals(10, fisher.type.kind);
        // the zone keeper is the NPC the bots look for by kind 13
        assertSame(keeper, GameScreen.npcOfKind(13));

        // the ground of the map is of the elder's kind: only the elder shows its marker
        assertTrue(Host.waitFor(() -> elder.sequence == GameScreen.sequences[57]));
        assertNull(fisher.sequence);
        assertNull(keeper.sequence);
        // drawn every frame, the marker's frames go round
        int frame = elder.frameIndex;
        assertTrue(Host.waitFor(() -> elder.frameIndex != frame));

        // the tool worn changes the character's state: the fisher now shows its marker too
        ServerLink.getInstance().sendEquip(2);
        assertTrue(Host.waitFor(() -> fisher.sequence == GameScreen.sequences[57]));
        assertEquals(3, GameCharacter.own().tool.kind);
        assertSame(GameScreen.sequences[57], elder.sequence);
        assertNull(keeper.sequence);
    }
}
