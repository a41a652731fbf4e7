/**
 * Quest automation for states 9 and up; lower states fall through to BaseAutoTask. Each execute
 * call does one step for the current state and menu choice, and first walks to the needed map when
 * the player is elsewhere.
 */
public class AutoMissionTask extends BaseAutoTask {

    /**
     * Index into the level tables below, valid from 1 to 6 since they have length 7. Zero stops
     * the task in state 9 before any lookup.
     */
    private int level;
    /**
     * Slot 0 of the level tables stays zero because level 0 quits first. Levels pair up on map and
     * step, so levels 3 and 4 both give map 72 and step 10 and differ only in flags and itemIds.
     */
    private static final int[] mapIds;
    private static final int[] stepIds;
    private static final int[] flags;
    private static final int[] itemIds;
    private static final int[] questItemIds;
    private static final int[] skillBookIdsA;
    private static final int[] skillBookIdsB;

    static {
        int[] arr = new int[7];
        arr[1] = 1;
        arr[2] = 1;
        arr[3] = 72;
        arr[4] = 72;
        arr[5] = 27;
        arr[6] = 27;
        mapIds = arr;
        arr = new int[7];
        arr[1] = 9;
        arr[2] = 9;
        arr[3] = 10;
        arr[4] = 10;
        arr[5] = 11;
        arr[6] = 11;
        stepIds = arr;
        arr = new int[7];
        arr[2] = 1;
        arr[4] = 1;
        arr[6] = 1;
        flags = arr;
        arr = new int[7];
        arr[1] = 94;
        arr[2] = 114;
        arr[3] = 99;
        arr[4] = 109;
        arr[5] = 105;
        arr[6] = 119;
        itemIds = arr;
        // Slot 0 holds -1 and is passed to findItem as is. State 9 indexes these by level, while
        // states 14 and 16 index them by questData.index.
        questItemIds = new int[]{-1, 40, 49, 58, 67, 76, 85};
        skillBookIdsA = new int[]{-1, 41, 50, 59, 68, 77, 86};
        skillBookIdsB = new int[]{-1, 42, 51, 60, 69, 78, 87};
    }

    public AutoMissionTask(int i) {
        super.resetState();
        this.level = i;
    }

    /**
     * Starts only for players at level 20 or above.
     */
    public boolean canStart(Player entity) {
        if (entity.level >= 20) {
            return true;
        }
        return false;
    }

    public String toString() {
        return "Auto Nhiệm Vụ 20";
    }

    /**
     * Static, so one value is shared by every instance, and nothing here resets it. Once true,
     * state 11 choice 1 skips the dismissals and only reopens the dialog.
     */
    public static boolean teamInvited;
    static {
        teamInvited = false;
    }

    public void execute(Player player, byte mapId, byte actionId) {
        if (player.Class_as >= 9) {
            switch (player.Class_as) {
            case 9: {
                // A nonzero quest index skips the class sequence and queues the map 28 action
                // instead.
                if (player.questData.index != 0) {
                    if (Class_ap.Class_ao == 28) {
                        this.queueAction(-1);
                        this.queueAction(-1, 1);
                    } else {
                        this.walkTo(28, -1, -1, -1);
                    }
                    return;
                }

                // Without a level there is no table entry to use, so the message is shown and the
                // app quits.
                if (this.level == 0) {
                    Class_cf.Class_ac("Hãy vào lớp!");
                    Bootstrap.quit();
                    return;
                }

                int classMap = mapIds[this.level];
                if (Class_ap.Class_ao != classMap) {
                    this.walkTo(classMap, -2, -1, -1);
                    return;
                }

                Class_cf.Class_ab(5, 1, 0);

                Item item;
                // Every bag item of type 22 or 27 is used, not just the first one.
                for (int i = 0; i < player.items.length; ++i) {
                    item = player.items[i];
                    if (item != null && (item.info.type == 22 || item.info.type == 27)) {
                        ServerLink.getInstance().sendUseItem(item.uid);
                    }
                }

                // The pause comes before equipment slot 1 is read.
                Waiter.sleep(1000L);
                item = player.equipment[1];
                if (item != null) {
                    ServerLink.getInstance().sendSelectItem((short) item.info.type);
                    Class_cf.refresh();
                }

                Class_cf.Class_ab(stepIds[this.level], 1, flags[this.level]);

                // wait until the class item arrives in the bag
                do {
                    // The loop ends only when findItem returns non-null, sleeping one second per
                    // pass.
                    Waiter.sleep(1000L);
                } while (Player.findItem(itemIds[this.level]) == null);

                item = Player.findItem(questItemIds[this.level]);
                if (item != null) {
                    ServerLink.getInstance().sendUseItem(item.uid);
                }

                // Looked up again after the quest item use instead of reusing the item found in
                // the wait loop.
                item = Player.findItem(itemIds[this.level]);
                if (item != null) {
                    ServerLink.getInstance().sendUseItem(item.uid);
                }

                Waiter.sleep(1000L);
                Class_cf.Class_ab(4, 0, 0);

                for (int i = 0; i < player.items.length; ++i) {
                    item = player.items[i];
                    // The uid is passed as both arguments.
                    if (item != null && (item.info.type < 10 || item.info.type == 16 || item.info.type == 17 || item.info.Class_aa == 23)) {
                        ServerLink.getInstance().sendSelectItem(item.uid, item.uid);
                    }
                }

                // Queued packets are flushed before the turn ends.
                ServerLink.getInstance().flush();
                Class_cf.endTurn();
                break;
            }
            case 10:
                // Choices 0, 1 and 2 map to map 28, 4 and 46 with actions -1, 6 and 7. Any other
                // choice does nothing.
                if (player.menu.choice == 0) {
                    if (Class_ap.Class_ao == 28) {
                        this.queueAction(-1);
                        this.queueAction(5, 1);
                    } else {
                        this.walkTo(28, -1, -1, -1);
                    }
                } else if (player.menu.choice == 1) {
                    if (Class_ap.Class_ao == 4) {
                        this.queueAction(-1);
                        this.queueAction(6, 1);
                    } else {
                        this.walkTo(4, -1, -1, -1);
                    }
                } else if (player.menu.choice == 2) {
                    if (Class_ap.Class_ao == 46) {
                        this.queueAction(-1);
                        this.queueAction(7, 1);
                    } else {
                        this.walkTo(46, -1, -1, -1);
                    }
                }
                break;
            case 11:
                if (player.menu.choice == 0) {
                    if (Class_ap.Class_ao == 28) {
                        this.queueAction(-1);
                        this.queueAction(-1, 1);
                    } else {
                        this.walkTo(28, -1, -1, -1);
                    }
                } else if (player.menu.choice == 1) {
                    if (Class_ap.Class_ao != 22) {
                        this.walkTo(22, -2, -1, -1);
                    } else if (!teamInvited) {
                        for (int i = 0; i < Class_cf.Class_bl.size(); ++i) {
                            Player member = (Player) Class_cf.Class_bl.elementAt(i);
                            if (member != null) {
                                ServerLink.getInstance().sendDismiss(member.Class_aq);
                            }
                        }

                        Waiter.sleep(2000L);
                        teamInvited = true;
                    }

                    // Also runs in the same call that set the flag, after a further two seconds.
                    if (teamInvited) {
                        Waiter.sleep(2000L);
                        MessageBox.getInstance().show();
                    }
                }
                break;
            case 12:
                if (player.menu.choice == 0) {
                    if (Class_ap.Class_ao == 3) {
                        this.queueAction(-1);
                        this.queueAction(-1, 1);
                    } else {
                        this.walkTo(3, -1, -1, -1);
                    }
                } else {
                    boolean useItem = false;
                    int itemId = -1;
                    Item item = null;
                    if (player.menu.choice == 1) {
                        useItem = true;
                        // Indexed by questData.index from 0 to 6. Entries 1 to 6 equal itemIds;
                        // slot 0 holds 194.
                        itemId = (new int[]{194, 94, 114, 99, 109, 105, 119})[player.questData.index];
                        // useItem stays true only when the item is equipped, because only then
                        // must it be selected first. A bag item found by findItem skips the
                        // select.
                        item = player.equipment[1];
                        if (item == null) {
                            useItem = false;
                            item = Player.findItem(itemId);
                        }
                    } else if (player.menu.choice == 2) {
                        useItem = true;
                        itemId = 174;
                        item = player.equipment[9];
                        if (item == null) {
                            useItem = false;
                            item = Player.findItem(174);
                        }
                    } else if (player.menu.choice == 3) {
                        useItem = true;
                        itemId = player.gender == 1 ? 124 : 125;
                        item = player.equipment[8];
                        if (item == null) {
                            useItem = false;
                            item = Player.findItem(itemId);
                        }
                    }

                    // With no item equipped or in the bag, itemId is queued on map 46.
                    if (item == null) {
                        if (Class_ap.Class_ao == 46) {
                            this.queueAction(itemId);
                            this.queueAction(-1, 1);
                        } else {
                            this.walkTo(46, -1, -1, -1);
                        }
                    } else {
                        // Size and price stay 0 for an item of none of the three types, so the
                        // capacity and gold check then passes.
                        byte size = 0;
                        int price = 0;
                        if (item.isTypeA()) {
                            // The halving rounds down before the check doubles it again. For
                            // example, a size of 7 gives 3, which is checked as 6 against
                            // capacity.
                            size = (byte) (Class_cf.sizeA[item.index] / 2);
                            price = Class_cf.amountA[item.index];
                        } else if (item.isTypeB()) {
                            size = (byte) (Class_cf.sizeB[item.index] / 2);
                            price = Class_cf.amountB[item.index];
                        } else if (item.isTypeC()) {
                            size = (byte) (Class_cf.sizeC[item.index] / 2);
                            price = Class_cf.amountC[item.index];
                        }

                        // Requires room for twice the halved size and gold for twice the table
                        // price.
                        if (size << 1 <= Player.getCapacity() && price << 1 <= player.Class_cr_2) {
                            if (Class_ap.Class_ao != 22) {
                                this.walkTo(22, -2, -1, -1);
                            } else {
                                if (useItem) {
                                    ServerLink.getInstance().sendSelectItem(item.uid);
                                    Class_cf.refresh();
                                }

                                int index = item.index;
                                Class_cf.Class_ab(6, 0, 0);
                                Class_cf.refresh();
                                Class_cf.pendingItem = Waiter.waitFor(itemId);
                                System.out.println(Class_cf.pendingItem.info.Class_aa);

                                // At most two rounds, ending early once pendingItem.index differs
                                // from the index captured above.
                                for (int round = 0; round < 2 && Class_cf.pendingItem.index == index; ++round) {
                                    // 18 slots. Materials are moved out of player.items into this
                                    // array until their summed size reaches size.
                                    Class_cf.tempItems = new Item[18];
                                    int count = 0;
                                    int total = 0;

                                    for (int i = 0; i < player.items.length && total < size; ++i) {
                                        Item material = player.items[i];
                                        if (material != null && material.info.type == 26 && material.info.Class_aa <= 3) {
                                            player.items[i] = null;
                                            Class_cf.tempItems[count++] = material;
                                            // Material size is looked up in sizeA by info.id, not
                                            // by item.index.
                                            total += Class_cf.sizeA[material.info.Class_aa];
                                        }
                                    }

                                    // Resends every second until slot 0 of tempItems is null.
                                    do {
                                        Waiter.sleep(1000L);
                                        ServerLink.getInstance().sendTransfer(Class_cf.pendingItem, Class_cf.tempItems);
                                        Class_cf.refresh();
                                    } while (Class_cf.tempItems[0] != null);
                                }

                                ServerLink.getInstance().sendUseItem(Class_cf.pendingItem.uid);
                                Class_cf.pendingItem = null;
                                Class_cf.closeMenu();
                            }
                        } else {
                            // When capacity or gold is short, action 1 is queued on map 46
                            // instead.
                            if (Class_ap.Class_ao == 46) {
                                this.queueAction(1);
                                this.queueAction(-1, 1);
                            } else {
                                this.walkTo(46, -1, -1, -1);
                            }
                        }
                    }
                }
                break;
            case 13:
                if (player.menu.choice == 0) {
                    if (Class_ap.Class_ao == 4) {
                        this.queueAction(-1);
                        this.queueAction(-1, 1);
                    } else {
                        this.walkTo(4, -1, -1, -1);
                    }
                } else {
                    // Choice 1 targets map 56, choice 2 map 0, and any other choice map 73.
                    int id;
                    if (player.menu.choice == 1) {
                        id = 56;
                    } else if (player.menu.choice == 2) {
                        id = 0;
                    } else {
                        id = 73;
                    }

                    if (Class_ap.Class_ao != id) {
                        if (Class_ap.Class_ao != mapId) {
                            super.walkTo(mapId, -2, -1, -1);
                        } else if (Class_cf.supplyCount < 10 && player.Class_cr_2 >= 300 * (10 - Class_cf.supplyCount)) {
                            Class_cf.Class_ab(3, 0, 0);
                            ServerLink.getInstance().sendRequest(7, 1, 10 - Class_cf.supplyCount);
                            Class_cf.endAction();
                        } else {
                            Class_cf.Class_ab(actionId, 0, 0);
                            ServerLink.getInstance().sendAction(actionId, 0);
                            World.refresh();
                        }
                    } else {
                        // Buff 16 below half hp and buff 17 below half mp, both only while hp is
                        // above 0.
                        if (player.Class_az < player.Class_bb / 2 && player.Class_az > 0) {
                            player.Class_ae(16);
                        }

                        if (player.Class_ax < player.Class_ay / 2 && player.Class_az > 0) {
                            player.Class_ae(17);
                        }

                        Player leader;
                        // Follows the first entry of Class_cf.Class_bl, moving only when the gap
                        // exceeds the rule tolerance on either axis. The x target is capped at
                        // mapWidth - 50 when the leader is at or past mapWidth.
                        if (Class_cf.Class_bl.size() > 0 && (leader = (Player) Class_cf.Class_bl.elementAt(0)) != null) {
                            Class_dj rule = activeSkill;
                            if (MathUtil.abs(player.Class_aj - leader.Class_aj) > rule.Class_ag || MathUtil.abs(player.Class_ak - leader.Class_ak) > rule.Class_ah) {
                                Player.moveTo(leader.Class_aj < World.mapWidth ? leader.Class_aj : World.mapWidth - 50, leader.Class_ak);
                            }
                            selectedMobs.removeAllElements();
                            selectedPlayers.removeAllElements();
                            selectedPlayers.addElement(leader);
                            ServerLink.getInstance().sendMove(selectedMobs, selectedPlayers, 1);
                            // The skill sound plays and pending is set at most once per
                            // rule.interval milliseconds.
                            if (System.currentTimeMillis() - rule.Class_af >= rule.Class_ae) {
                                rule.Class_af = System.currentTimeMillis();
                                rule.Class_al = true;
                                player.Class_ab(Class_cf.Class_az[rule.Class_aa.Class_aa], 0);
                            }
                        }
                    }
                }
                break;
            case 14:
                // From level 15 the quest's first skill book is used whenever it is in the bag.
                if (player.level >= 15) {
                    Item book = Player.findItem(skillBookIdsA[player.questData.index]);
                    if (book != null) {
                        Class_cf.Class_ac("Học sách kĩ năng");
                        ServerLink.getInstance().sendUseItem(book.uid);
                        Waiter.sleep(1000L);
                    }
                }

                if (player.menu.choice == 0) {
                    if (Class_ap.Class_ao == 29) {
                        this.queueAction(-1);
                        this.queueAction(-1, 1);
                    } else {
                        this.walkTo(29, -1, -1, -1);
                    }
                } else if (player.menu.choice == 1) {
                    // zone is the field of BaseAutoTask; the search runs only in that zone of map
                    // 29.
                    if (Class_ap.Class_ao == 29 && this.zone == Class_ap.Class_al) {
                        // pick the nearest unused target within range
                        int best = Class_bu.Class_al < 0 ? -1 : Class_bu.Class_al * Class_bu.Class_al;
                        Target target = null;

                        for (int i = 0; i < Class_cf.objects.size(); ++i) {
                            Target candidate = (Target) Class_cf.objects.elementAt(i);
                            int dx = Math.abs(candidate.x - player.Class_aj);
                            int dy = Math.abs(candidate.y - player.Class_ak);
                            int distance = dx * dx + dy * dy;
                            // A candidate needs more than 2 free slots or item 212 already held.
                            if (!candidate.used
                             && candidate.entity.id == 212
                             && (Player.freeSlots() > 2
                              || Player.hasItem(212))
                             && (best < 0
                              || distance < best)) {
                               best = distance;
                               target = candidate;
                            }
                        }

                        if (target == null) {
                            // Zones cycle through 0 to 29, and the next call walks to the new
                            // zone.
                            this.zone = (this.zone + 1) % 30;
                            break;
                        }

                        Player.moveTo(target.targetX, target.targetY);
                        ServerLink.getInstance().sendCommand(target.actionId);

                        // Empty body: at most 5 checks, stopping as soon as isBusy returns true.
                        for (int i = 0; i < 5 && !Class_cf.isBusy(); ++i) {
                            ;
                        }

                        // Marked even if the command had no effect, so it is never chosen again.
                        target.used = true;
                    } else {
                        this.walkTo(29, this.zone, -1, -1);
                    }
                } else if (player.menu.choice == 2) {
                    if (Class_ap.Class_ao == 40) {
                        // Here action 15 is queued before 213, the reverse of the other branches.
                        this.queueAction(15, 1);
                        this.queueAction(213);
                    } else {
                        this.walkTo(40, -1, -1, -1);
                    }
                }
                break;
            case 15:
                if (player.menu.choice == 0) {
                    if (Class_ap.Class_ao == 8) {
                        this.queueAction(-1);
                        this.queueAction(-1, 1);
                    } else {
                        this.walkTo(8, -1, -1, -1);
                    }
                } else if (Class_ap.Class_ao != mapId) {
                    super.walkTo(mapId, -2, -1, -1);
                } else {
                    Class_cf.Class_ab(actionId, 0, 0);
                    Class_cf.closeMenu();
                    clearTargetMobs();
                }
                break;
            case 16:
                // From level 20 the quest's second skill book is used whenever it is in the bag.
                if (player.level >= 20) {
                    Item book = Player.findItem(skillBookIdsB[player.questData.index]);
                    if (book != null) {
                        Class_cf.Class_ac("Học sách kĩ năng");
                        ServerLink.getInstance().sendUseItem(book.uid);
                        Waiter.sleep(1000L);
                    }
                }

                if (player.menu.choice == 0) {
                    if (Class_ap.Class_ao == 8) {
                        this.queueAction(-1);
                        this.queueAction(-1, 1);
                    } else {
                        this.walkTo(8, -1, -1, -1);
                    }
                } else if (player.menu.choice == 1) {
                    if (Class_ap.Class_ao == 63) {
                        this.queueAction(-1);
                        this.queueAction(23, 1);
                    } else {
                        this.walkTo(63, -1, -1, -1);
                    }
                } else if (player.menu.choice == 2) {
                    if (Class_ap.Class_ao == 47) {
                        this.queueAction(-1);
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
            super.execute(player, mapId, actionId);
        }
    }
}
