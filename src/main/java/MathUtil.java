/**
 * Number helper of the bots and the list scroller.
 */
public final class MathUtil {
    public static int abs(int n) {
        return NumberUtil.abs(n);
    }
}
