public final class AutoFightScreen extends GameScreen {
    /**
     * Starts in auto mode with manual queued as the next mode. The target is fixed at the entity's
     * position at init time and is not updated later.
     */
    public final void init() {
        super.init();
        mode = Config.MODE_AUTO;
        nextMode = Config.MODE_MANUAL;
        targetX = Entity.instance().x;
        targetY = Entity.instance().y;
    }

    public final void onShow() {
        if (GameScreen.isActive()) {
            if (Entity.touchMode) {
                GameScreen.finish(true);
            }
            return;
        }
        if (GameScreen.locked || !Entity.instance().active) {
            // && binds tighter than ||, so this reads: mode != AUTO || (!pending && nextMode !=
            // MANUAL). moveTo then runs only in touch mode.
            if (mode != Config.MODE_AUTO || !pending && nextMode != Config.MODE_MANUAL) {
                if (Entity.touchMode) {
                    moveTo(mode, nextMode, targetX, targetY);
                }
            } else {
                xuongOffline(-1);
                xmapOffline(-1, -1);
            }
        }
        else
        {
            attack();
        }
    }

    /**
     * Both branches return the entity's current position. The queue check only decides whether set
     * runs first.
     */
    protected final Position resolve(Entity entity, int mapX, int mapY, Entity other, boolean flag) {
        if (Session.isActive && Session.queue.size() > 0) {
            set(mapY, flag);
            return GameScreen.makePosition(entity.x, entity.y);
        } else {
            return GameScreen.makePosition(entity.x, entity.y);
        }
    }

    public final String toString() {
        return "Tự đánh";
    }
}
