public final class AutoFightScreen extends BotBase implements PlaceKeeper {
    /**
     * Starts with targetMap and targetZoneId at the current map and zone. The target is fixed at
     * the own character's position at reset time and is not updated later.
     */
    public final void resetState() {
        super.resetState();
        targetMap = GameMap.mapId;
        targetZoneId = GameMap.zone;
        targetX = GameCharacter.own().x;
        targetY = GameCharacter.own().y;
    }

    public final void tick() {
        if (isSelfIgnorable()) {
            if (GameCharacter.autoReturn) {
                revive(true);
            }
            return;
        }
        if (moveLocked || !GameCharacter.own().sentHome) {
            // && binds tighter than ||, so this reads: targetMap != GameMap.mapId || (!partyMode
            // && targetZoneId != GameMap.zone). navigateTo then runs only with autoReturn set.
            if (targetMap != GameMap.mapId || !partyMode && targetZoneId != GameMap.zone) {
                if (GameCharacter.autoReturn) {
                    navigateTo(targetMap, targetZoneId, targetX, targetY);
                }
            } else {
                pickUpItems(-1);
                fight(-1, -1);
            }
        }
        else
        {
            returnHome();
        }
    }

    /**
     * Both branches return the mob nearest self's current position. The way point check only
     * decides whether moveToNextTarget runs first.
     */
    protected final Mob findTarget(GameCharacter self, int mobTypeId, int kindMask, GameCharacter anchor, boolean canCycle) {
        if (BotController.useWaypoints && BotController.waypointsX.size() > 0) {
            moveToNextTarget(kindMask, canCycle);
            return findMobAt(self.x, self.y);
        } else {
            return findMobAt(self.x, self.y);
        }
    }

    public final String toString() {
        return "Tự đánh";
    }
}
