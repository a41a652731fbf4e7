import java.util.Vector;

/**
 * Text and geometry helpers of the bubbles and the touch stick. Angles are in degrees, 0 to the
 * right and growing clockwise on the screen, where y grows downwards.
 */
public final class Util {
    /**
     * Splits text at each sep; limit 0 keeps every part.
     */
    public static String[] split(String text, String sep, int limit) {
        Vector parts = new Vector();
        int start = 0;
        int at;
        while ((at = text.indexOf(sep, start)) >= 0 && (limit <= 0 || parts.size() < limit - 1)) {
            parts.addElement(text.substring(start, at));
            start = at + sep.length();
        }
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    public static int abs(int n) {
        return n < 0 ? -n : n;
    }

    /**
     * The square root, rounded down.
     */
    public static int sqrt(int n) {
        if (n <= 0) {
            return 0;
        }
        int r = (int) Math.sqrt(n);
        while (r * r > n) {
            r--;
        }
        while ((r + 1) * (r + 1) <= n) {
            r++;
        }
        return r;
    }

    public static int angle(int dx, int dy) {
        return Trig.angleOf(dx, dy);
    }

    public static boolean inRect(int x, int y, int w, int h, int px, int py) {
        return px >= x && px <= x + w && py >= y && py <= y + h;
    }
}
