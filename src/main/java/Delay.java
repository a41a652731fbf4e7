/**
 * The sleep of the Hang bot: the bot sleep.
 */
public final class Delay {
    public static void sleep(long ms) {
        BotController.sleep(ms);
    }
}
