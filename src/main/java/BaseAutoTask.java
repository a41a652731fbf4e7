import java.util.Vector;

/**
 * The quest bot's base: each tick it does one step of the own character's quest, from its state,
 * its map and its NPC. The steps talk to the NPC of the map through a queue of actions.
 */
public abstract class BaseAutoTask extends BotBase {
    // the zone of the map the quest's objects are looked for in
    protected int zone;
    private final Vector queue = new Vector();
    private int item = -1;

    /**
     * Starts only when the character may do the quest.
     */
    public boolean canStart(Player player) {
        return true;
    }

    protected final void walkTo(int mapId, int zone, int x, int y) {
        navigateTo(mapId, zone, x, y);
    }

    /**
     * The item given with the next talk; -1 none.
     */
    protected final void queueItem(int itemId) {
        queue.addElement(new int[] {itemId});
    }

    /**
     * Talks to the NPC of the map, taking the option (-1 the first) the times given.
     */
    protected final void queueAction(int option, int times) {
        queue.addElement(new int[] {option, times});
    }

    /**
     * The steps before state 9: go to the quest's map and talk to its NPC.
     */
    public void execute(Player player, byte mapId, byte questNpc) {
        if (GameMap.mapId != mapId) {
            walkTo(mapId, -1, -1, -1);
        } else {
            queueItem(-1);
            queueAction(questNpc, 1);
        }
    }

    protected void tick() {
        Player self = (Player) GameCharacter.own();
        if (!canStart(self)) {
            GameScreen.showNotice(toString());
            BotController.instance.finish();
            return;
        }
        execute(self, (byte) self.questData.map, (byte) self.questData.npc);
        while (!queue.isEmpty()) {
            int[] action = (int[]) queue.elementAt(0);
            queue.removeElementAt(0);
            if (action.length == 1) {
                item = action[0];
                continue;
            }
            GameCharacter npc = GameScreen.npcs.isEmpty() ? null : (GameCharacter) GameScreen.npcs.elementAt(0);
            for (int i = 0; npc != null && i < action[1]; i++) {
                GameScreen.chooseNpcOption(npcIndex((Npc) npc), action[0] < 0 ? 0 : action[0], item);
                BotWaits.waitAnswer();
            }
            item = -1;
        }
    }

    private static int npcIndex(Npc npc) {
        for (int i = 0; Npc.npcTypes != null && i < Npc.npcTypes.length; i++) {
            if (Npc.npcTypes[i] == npc.type) {
                return i;
            }
        }
        return -1;
    }
}
