/**
 * Holds one shared static flag, enabled, which starts out true.
 */
public final class Options {

    public static boolean enabled = true;

}
