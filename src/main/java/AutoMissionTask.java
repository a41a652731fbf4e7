/**
 * Automates a multi-step quest once questState reaches 9, and passes lower states to
 * BaseAutoTask.execute. Each call to execute handles one state. It either walks toward the map the
 * step needs with walkTo, or, once there, queues an item and an NPC option with queueItem and
 * queueAction, or runs the step directly through GameScreen and ServerLink. Within a state,
 * player.menu.choice picks the sub-step. The class tables are indexed by classId in state 9 and by
 * questData.index in states 14 and 16, and partyDismissed is static and shared across instances.
 */
public class AutoMissionTask extends BaseAutoTask {

    /**
     * Index into the class tables below, valid from 1 to 6 since they have length 7. Zero stops
     * the task in state 9 before any lookup.
     */
    private int classId;
    /**
     * Slot 0 of the class tables stays zero because class 0 quits first. Classes pair up on map and
     * NPC, so classes 3 and 4 both give map 72 and NPC 10 and differ only in flags and itemIds.
     */
    private static final int[] mapIds;
    /**
     * NPC index chosen in state 9 for the player's class, passed to chooseNpcOption together with
     * flags[classId] as its third argument.
     */
    private static final int[] npcIndexes;
    private static final int[] flags;
    /**
     * Item that state 9 waits for in the bag after the class NPC talk and then uses; state 12
     * choice 1 uses the same ids from an inline table whose slot 0 is 194.
     */
    private static final int[] itemIds;
    private static final int[] questItemIds;
    private static final int[] skillBookIdsA;
    private static final int[] skillBookIdsB;

    static {
        mapIds = new int[]{0, 1, 1, 72, 72, 27, 27};
        npcIndexes = new int[]{0, 9, 9, 10, 10, 11, 11};
        flags = new int[]{0, 0, 1, 0, 1, 0, 1};
        itemIds = new int[]{0, 94, 114, 99, 109, 105, 119};
        // Slot 0 holds -1 and is passed to findItem as is. State 9 indexes these by classId, while
        // states 14 and 16 index them by questData.index.
        questItemIds = new int[]{-1, 40, 49, 58, 67, 76, 85};
        // Skill books looked up by questData.index: table A in state 14 from level 15, table B in
        // state 16 from level 20.
        skillBookIdsA = new int[]{-1, 41, 50, 59, 68, 77, 86};
        skillBookIdsB = new int[]{-1, 42, 51, 60, 69, 78, 87};
    }

    /**
     * resetState runs before classId is stored; classId 0 is accepted here and only acted on when
     * state 9 reaches its class check.
     */
    public AutoMissionTask(int classId) {
        super.resetState();
        this.classId = classId;
    }

    public boolean canStart(Player player) {
        return player.level >= 20;
    }

    public String toString() {
        return "Auto Nhiệm Vụ 20";
    }

    /**
     * Set in state 11 choice 1 after the dismiss requests, and nothing here resets it, so later
     * calls in that state skip straight to the message box.
     */
    public static boolean partyDismissed;

    /**
     * mapId and questNpc are read only in states 13 and 15, as the supply map and the NPC to talk
     * to; states above 16 do nothing.
     */
    public void execute(Player player, byte mapId, byte questNpc) {
        if (player.questState >= 9) {
            switch (player.questState) {
            case 9: {
                // A nonzero questData.index means the class step is already past, so the step
                // becomes the talk on map 28 with option -1.
                if (player.questData.index != 0) {
                    if (GameMap.mapId == 28) {
                        this.queueItem(-1);
                        this.queueAction(-1, 1);
                    } else {
                        this.walkTo(28, -1, -1, -1);
                    }
                    return;
                }

                // Without a class there is no table entry to use, so the message is shown and the
                // app quits.
                if (this.classId == 0) {
                    GameScreen.showNotice("Hãy vào lớp!");
                    Bootstrap.quit();
                    return;
                }

                int classMap = mapIds[this.classId];
                if (GameMap.mapId != classMap) {
                    this.walkTo(classMap, -2, -1, -1);
                    return;
                }

                // Option 5 is chosen first, then every bag item of type 22 or 27 is used.
                GameScreen.chooseNpcOption(5, 1, 0);

                Item item;
                for (int i = 0; i < player.items.length; ++i) {
                    item = player.items[i];
                    if (item != null && (item.info.type == 22 || item.info.type == 27)) {
                        ServerLink.getInstance().useItem(item.uid);
                    }
                }

                // After a one-second pause, whatever sits in equipment slot 1 is unequipped by its
                // type before the class NPC is chosen.
                BotController.sleep(1000L);
                item = player.equipment[1];
                if (item != null) {
                    ServerLink.getInstance().sendUnequip((short) item.info.type);
                    GameScreen.waitAnswer();
                }

                GameScreen.chooseNpcOption(npcIndexes[this.classId], 1, flags[this.classId]);

                // wait until the class item arrives in the bag
                do {
                    BotController.sleep(1000L);
                } while (Player.findItem(itemIds[this.classId]) == null);

                // The quest item and then the class item are each used only if findItem returns
                // them; for class 3 that is items 58 and 99.
                item = Player.findItem(questItemIds[this.classId]);
                if (item != null) {
                    ServerLink.getInstance().useItem(item.uid);
                }

                item = Player.findItem(itemIds[this.classId]);
                if (item != null) {
                    ServerLink.getInstance().useItem(item.uid);
                }

                BotController.sleep(1000L);
                // After option 4, each bag item whose type is below 10, 16 or 17, or whose id is
                // 23, gets a move request with its own uid as both arguments.
                GameScreen.chooseNpcOption(4, 0, 0);

                for (int i = 0; i < player.items.length; ++i) {
                    item = player.items[i];
                    if (item != null && (item.info.type < 10 || item.info.type == 16 || item.info.type == 17 || item.info.id == 23)) {
                        ServerLink.getInstance().sendMoveItem(item.uid, item.uid);
                    }
                }

                // flush comes after all the requests of this state and before endTurn.
                ServerLink.getInstance().flush();
                GameScreen.endTurn();
                break;
            }
            case 10:
                // Choices 0, 1 and 2 map to map 28, 4 and 46 with options 5, 6 and 7. Any other
                // choice does nothing.
                if (player.menu.choice == 0) {
                    if (GameMap.mapId == 28) {
                        this.queueItem(-1);
                        this.queueAction(5, 1);
                    } else {
                        this.walkTo(28, -1, -1, -1);
                    }
                } else if (player.menu.choice == 1) {
                    if (GameMap.mapId == 4) {
                        this.queueItem(-1);
                        this.queueAction(6, 1);
                    } else {
                        this.walkTo(4, -1, -1, -1);
                    }
                } else if (player.menu.choice == 2) {
                    if (GameMap.mapId == 46) {
                        this.queueItem(-1);
                        this.queueAction(7, 1);
                    } else {
                        this.walkTo(46, -1, -1, -1);
                    }
                }
                break;
            case 11:
                if (player.menu.choice == 0) {
                    if (GameMap.mapId == 28) {
                        this.queueItem(-1);
                        this.queueAction(-1, 1);
                    } else {
                        this.walkTo(28, -1, -1, -1);
                    }
                } else if (player.menu.choice == 1) {
                    // On map 22 a dismiss is sent for each non-null entry of GameScreen.players,
                    // then after two seconds the flag is set and, in the same call, the message
                    // box follows after two more seconds.
                    if (GameMap.mapId != 22) {
                        this.walkTo(22, -2, -1, -1);
                    } else if (!partyDismissed) {
                        for (int i = 0; i < GameScreen.players.size(); ++i) {
                            Player member = (Player) GameScreen.players.elementAt(i);
                            if (member != null) {
                                ServerLink.getInstance().sendDismiss(member.id);
                            }
                        }

                        BotController.sleep(2000L);
                        partyDismissed = true;
                    }

                    if (partyDismissed) {
                        BotController.sleep(2000L);
                        MessageBox.getInstance().show();
                    }
                }
                break;
            case 12:
                // Choice 0 talks on map 3; choices 1 to 3 upgrade one item: equipment slot 1 with
                // the class item, slot 9 with item 174, or slot 8 with item 124 for gender 1 and
                // 125 otherwise.
                if (player.menu.choice == 0) {
                    if (GameMap.mapId == 3) {
                        this.queueItem(-1);
                        this.queueAction(-1, 1);
                    } else {
                        this.walkTo(3, -1, -1, -1);
                    }
                } else {
                    boolean worn = false;
                    int itemId = -1;
                    Item item = null;
                    if (player.menu.choice == 1) {
                        worn = true;
                        // Indexed by questData.index, so index 3 gives 99 and index 0 gives 194.
                        itemId = (new int[]{194, 94, 114, 99, 109, 105, 119})[player.questData.index];
                        // worn stays true only when the item is equipped, because only then
                        // must it be taken off into the bag first. A bag item found by findItem
                        // skips that.
                        item = player.equipment[1];
                        if (item == null) {
                            worn = false;
                            item = Player.findItem(itemId);
                        }
                    } else if (player.menu.choice == 2) {
                        worn = true;
                        itemId = 174;
                        item = player.equipment[9];
                        if (item == null) {
                            worn = false;
                            item = Player.findItem(174);
                        }
                    } else if (player.menu.choice == 3) {
                        worn = true;
                        itemId = player.gender == 1 ? 124 : 125;
                        item = player.equipment[8];
                        if (item == null) {
                            worn = false;
                            item = Player.findItem(itemId);
                        }
                    }

                    // With the item neither worn nor in the bag, itemId is queued for the talk on
                    // map 46.
                    if (item == null) {
                        if (GameMap.mapId == 46) {
                            this.queueItem(itemId);
                            this.queueAction(-1, 1);
                        } else {
                            this.walkTo(46, -1, -1, -1);
                        }
                    } else {
                        // Size and price come from the table matching the item's kind. Size is
                        // halved here and doubled in the check, so a table size of 7 becomes 3 and
                        // is checked as 6. An item of none of the three kinds keeps 0 and 0 and
                        // passes.
                        byte size = 0;
                        int price = 0;
                        if (item.isTypeA()) {
                            size = (byte) (GameScreen.sizeA[item.index] / 2);
                            price = GameScreen.amountA[item.index];
                        } else if (item.isTypeB()) {
                            size = (byte) (GameScreen.sizeB[item.index] / 2);
                            price = GameScreen.amountB[item.index];
                        } else if (item.isTypeC()) {
                            size = (byte) (GameScreen.sizeC[item.index] / 2);
                            price = GameScreen.amountC[item.index];
                        }

                        // Gold must cover twice the amount, so an amount of 500 needs 1000 gold.
                        if (size << 1 <= Player.getCapacity() && price << 1 <= player.gold) {
                            if (GameMap.mapId != 22) {
                                this.walkTo(22, -2, -1, -1);
                            } else {
                                // For a worn item, sendEquip is sent with its uid and the answer
                                // awaited before option 6 opens the upgrade.
                                if (worn) {
                                    ServerLink.getInstance().sendEquip(item.uid);
                                    GameScreen.waitAnswer();
                                }

                                int index = item.index;
                                GameScreen.chooseNpcOption(6, 0, 0);
                                GameScreen.waitAnswer();
                                // The item with itemId returned by Waiter.waitFor becomes
                                // pendingItem, and its info id is printed.
                                GameScreen.pendingItem = Waiter.waitFor(itemId);
                                System.out.println(GameScreen.pendingItem.info.id);

                                // At most two rounds, each run only while pendingItem.index still
                                // equals the index read before the talk, so a changed index ends
                                // the loop early.
                                for (int round = 0; round < 2 && GameScreen.pendingItem.index == index; ++round) {
                                    GameScreen.materials = new Item[18];
                                    int count = 0;
                                    int total = 0;

                                    // Bag items of type 26 with id 0 to 3 are moved from
                                    // player.items into materials until their summed sizeA reaches
                                    // size; with size 3 and materials of size 2, two items are
                                    // taken.
                                    for (int i = 0; i < player.items.length && total < size; ++i) {
                                        Item material = player.items[i];
                                        if (material != null && material.info.type == 26 && material.info.id <= 3) {
                                            player.items[i] = null;
                                            GameScreen.materials[count++] = material;
                                            total += GameScreen.sizeA[material.info.id];
                                        }
                                    }

                                    // Resends every second until slot 0 of materials is null.
                                    do {
                                        BotController.sleep(1000L);
                                        ServerLink.getInstance().sendUpgrade(GameScreen.pendingItem, GameScreen.materials);
                                        GameScreen.waitAnswer();
                                    } while (GameScreen.materials[0] != null);
                                }

                                // The upgraded item is used, then pendingItem is cleared before
                                // the menu closes.
                                ServerLink.getInstance().useItem(GameScreen.pendingItem.uid);
                                GameScreen.pendingItem = null;
                                GameScreen.closeMenu();
                            }
                        } else {
                            // When capacity or gold is short, item 1 is queued for the talk on map
                            // 46 instead.
                            if (GameMap.mapId == 46) {
                                this.queueItem(1);
                                this.queueAction(-1, 1);
                            } else {
                                this.walkTo(46, -1, -1, -1);
                            }
                        }
                    }
                }
                break;
            case 13:
                // Choice 0 talks on map 4; choice 1 targets battle map 56, choice 2 map 0 and any
                // other map 73.
                if (player.menu.choice == 0) {
                    if (GameMap.mapId == 4) {
                        this.queueItem(-1);
                        this.queueAction(-1, 1);
                    } else {
                        this.walkTo(4, -1, -1, -1);
                    }
                } else {
                    int id;
                    if (player.menu.choice == 1) {
                        id = 56;
                    } else if (player.menu.choice == 2) {
                        id = 0;
                    } else {
                        id = 73;
                    }

                    // Away from the battle map, the task walks to mapId, tops supplies up to 10 at
                    // 300 gold each (supplyCount 7 needs 900 gold to buy 3), and otherwise opens
                    // questNpc's menu.
                    if (GameMap.mapId != id) {
                        if (GameMap.mapId != mapId) {
                            super.walkTo(mapId, -2, -1, -1);
                        } else if (GameScreen.supplyCount < 10 && player.gold >= 300 * (10 - GameScreen.supplyCount)) {
                            GameScreen.chooseNpcOption(3, 0, 0);
                            ServerLink.getInstance().buy(7, 1, 10 - GameScreen.supplyCount);
                            GameScreen.endAction();
                        } else {
                            GameScreen.chooseNpcOption(questNpc, 0, 0);
                            ServerLink.getInstance().sendNpcMenu(questNpc, 0);
                            World.refresh();
                        }
                    } else {
                        // An item of type 16 is used below half hp and one of type 17 below half mp, both only while hp is
                        // above 0.
                        if (player.hp < player.maxHp / 2 && player.hp > 0) {
                            player.useItemOfType(16);
                        }

                        if (player.mp < player.maxMp / 2 && player.hp > 0) {
                            player.useItemOfType(17);
                        }

                        Player opponent;
                        // Goes after the first entry of GameScreen.players and attacks it, moving only
                        // when the gap exceeds the skill's range on either axis. The x target is capped at
                        // mapWidth - 50 when the opponent is at or past mapWidth.
                        if (GameScreen.players.size() > 0 && (opponent = (Player) GameScreen.players.elementAt(0)) != null) {
                            Skill skill = activeSkill;
                            if (NumberUtil.abs(player.x - opponent.x) > skill.rangeX || NumberUtil.abs(player.y - opponent.y) > skill.rangeY) {
                                GameCharacter.moveOwn(opponent.x < World.mapWidth ? opponent.x : World.mapWidth - 50, opponent.y);
                            }
                            // Both selection lists are cleared so that this opponent is the only
                            // target of the attack.
                            selectedMobs.removeAllElements();
                            selectedPlayers.removeAllElements();
                            selectedPlayers.addElement(opponent);
                            ServerLink.getInstance().attack(selectedMobs, selectedPlayers, 1);
                            // The skill sound plays and pending is set at most once per
                            // skill.cooldown milliseconds.
                            if (System.currentTimeMillis() - skill.lastUsed >= skill.cooldown) {
                                skill.lastUsed = System.currentTimeMillis();
                                skill.pending = true;
                                player.playEffect(GameScreen.skillEffects[skill.info.id], 0);
                            }
                        }
                    }
                }
                break;
            case 14:
                // From level 15 the A book for questData.index is used if present, and the choice
                // is still handled in the same call.
                if (player.level >= 15) {
                    Item book = Player.findItem(skillBookIdsA[player.questData.index]);
                    if (book != null) {
                        GameScreen.showNotice("Học sách kĩ năng");
                        ServerLink.getInstance().useItem(book.uid);
                        BotController.sleep(1000L);
                    }
                }

                if (player.menu.choice == 0) {
                    if (GameMap.mapId == 29) {
                        this.queueItem(-1);
                        this.queueAction(-1, 1);
                    } else {
                        this.walkTo(29, -1, -1, -1);
                    }
                } else if (player.menu.choice == 1) {
                    // Gathering happens only on map 29 in the zone held by this.zone; from
                    // elsewhere the task walks there with that zone.
                    if (GameMap.mapId == 29 && this.zone == GameMap.zone) {
                        // pick the nearest unused target within range
                        int best = BotController.pickupRange < 0 ? -1 : BotController.pickupRange * BotController.pickupRange;
                        Target target = null;

                        // A candidate qualifies if unused, holding item 212, and the bag has over
                        // two free slots or already holds 212; it must also beat best, so
                        // pickupRange 5 gives 25 and a target 3 across and 3 down, at 18, passes.
                        for (int i = 0; i < GameScreen.objects.size(); ++i) {
                            Target candidate = (Target) GameScreen.objects.elementAt(i);
                            int dx = Math.abs(candidate.x - player.x);
                            int dy = Math.abs(candidate.y - player.y);
                            int distance = dx * dx + dy * dy;
                            if (!candidate.used
                             && candidate.item.id == 212
                             && (GameCharacter.freeBagSlots() > 2
                              || GameCharacter.inBag(212))
                             && (best < 0
                              || distance < best)) {
                               best = distance;
                               target = candidate;
                            }
                        }

                        if (target == null) {
                            // With no target the zone advances, wrapping 29 to 0, so the next call
                            // walks to the next zone.
                            this.zone = (this.zone + 1) % 30;
                            break;
                        }

                        // The task moves to the target's stand point and sends its action id, and
                        // the target is marked used so later scans skip it.
                        GameCharacter.moveOwn(target.targetX, target.targetY);
                        ServerLink.getInstance().sendInteract(target.actionId);

                        for (int i = 0; i < 5 && !GameScreen.isBusy(); ++i) {
                            ;
                        }

                        target.used = true;
                    } else {
                        this.walkTo(29, this.zone, -1, -1);
                    }
                } else if (player.menu.choice == 2) {
                    if (GameMap.mapId == 40) {
                        // Here the talk with option 15 is queued before item 213, the reverse of the other branches.
                        this.queueAction(15, 1);
                        this.queueItem(213);
                    } else {
                        this.walkTo(40, -1, -1, -1);
                    }
                }
                break;
            case 15:
                // Choice 0 talks on map 8; any other choice walks to mapId, then talks to
                // questNpc, closes the menu and clears special mobs.
                if (player.menu.choice == 0) {
                    if (GameMap.mapId == 8) {
                        this.queueItem(-1);
                        this.queueAction(-1, 1);
                    } else {
                        this.walkTo(8, -1, -1, -1);
                    }
                } else if (GameMap.mapId != mapId) {
                    super.walkTo(mapId, -2, -1, -1);
                } else {
                    GameScreen.chooseNpcOption(questNpc, 0, 0);
                    GameScreen.closeMenu();
                    clearSpecialMobs();
                }
                break;
            case 16:
                // Mirrors state 14 with the B book from level 20; choices 1 and 2 queue options 23
                // and 24 on maps 63 and 47.
                if (player.level >= 20) {
                    Item book = Player.findItem(skillBookIdsB[player.questData.index]);
                    if (book != null) {
                        GameScreen.showNotice("Học sách kĩ năng");
                        ServerLink.getInstance().useItem(book.uid);
                        BotController.sleep(1000L);
                    }
                }

                if (player.menu.choice == 0) {
                    if (GameMap.mapId == 8) {
                        this.queueItem(-1);
                        this.queueAction(-1, 1);
                    } else {
                        this.walkTo(8, -1, -1, -1);
                    }
                } else if (player.menu.choice == 1) {
                    if (GameMap.mapId == 63) {
                        this.queueItem(-1);
                        this.queueAction(23, 1);
                    } else {
                        this.walkTo(63, -1, -1, -1);
                    }
                } else if (player.menu.choice == 2) {
                    if (GameMap.mapId == 47) {
                        this.queueItem(-1);
                        this.queueAction(24, 1);
                    } else {
                        this.walkTo(47, -1, -1, -1);
                    }
                }
                break;
            default:
                break;
            }
        } else {
            super.execute(player, mapId, questNpc);
        }
    }
}
