/**
 * The size of a button.
 */
public final class Defaults {
    public static int width = 70;
    public static int height = 24;
}
