/**
 * The requests under the names the quest bot gives them; the one request object is created as
 * ServerLink.
 */
public final class ServerLink extends RequestSender {
    public static ServerLink getInstance() {
        return (ServerLink) RequestSender.get();
    }

    /**
     * Takes off what is worn in the slot of that type.
     */
    public void sendUnequip(short type) {
        send(UNEQUIP, new Object[] {new Integer(type)});
    }

    /**
     * Wears the bag item, or takes the worn one off into the bag.
     */
    public void sendEquip(int uid) {
        send(EQUIP, new Object[] {new Integer(uid)});
    }

    /**
     * Moves a bag item to another place of the bag.
     */
    public void sendMoveItem(int uid, int to) {
        send(MOVE_ITEM, new Object[] {new Integer(uid), new Integer(to)});
    }

    public void sendDismiss(int playerId) {
        send(DISMISS, new Object[] {new Integer(playerId)});
    }

    /**
     * Upgrades the item with the materials; the bag slots of the materials given are emptied as
     * the server answers.
     */
    public void sendUpgrade(Item item, Item[] materials) {
        StringBuffer uids = new StringBuffer();
        for (int i = 0; i < materials.length; i++) {
            if (materials[i] != null) {
                uids.append(materials[i].uid).append(',');
            }
        }
        send(UPGRADE, new Object[] {new Integer(item.uid), uids.toString()});
    }

    public void sendNpcMenu(int npc, int option) {
        npcMenu(npc, option, 0);
    }

    public void sendInteract(int objectId) {
        send(INTERACT, new Object[] {new Integer(objectId)});
    }

    /**
     * Waits until every queued request has been written.
     */
    public void flush() {
        while (ServerConnection.getSendQueue(ServerConnection.getInstance()).pending() > 0 && ServerConnection.getInstance().connected) {
            BotController.sleep(50L);
        }
    }
}
