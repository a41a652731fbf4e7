/**
 * Settings of the screens: the background seed and a text that replaces every notice.
 */
public final class Config {
    public static byte seed;
    public static String overrideText;
}
