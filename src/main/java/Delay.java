/**
 * The sleep of the Hang bot: the bot sleep.
 */
public final class Delay {
    public static void sleep(long ms) {
        Class_bu.Class_aa(ms);
    }
}
