/**
 * Angles in whole degrees for the missiles: cos and sin scaled by 1024, 0 to the right and growing
 * clockwise on the screen.
 */
public final class Trig {
    public static int cos(int angle) {
        return (int) Math.round(Math.cos(Math.toRadians(wrap(angle))) * 1024);
    }

    public static int sin(int angle) {
        return (int) Math.round(Math.sin(Math.toRadians(wrap(angle))) * 1024);
    }

    public static int abs(int n) {
        return n < 0 ? -n : n;
    }

    /**
     * The angle of the vector dx, dy, from 0 to 359.
     */
    public static int angleOf(int dx, int dy) {
        if (dx == 0 && dy == 0) {
            return 0;
        }
        return wrap((int) Math.round(Math.toDegrees(Math.atan2(dy, dx))));
    }

    public static int wrap(int angle) {
        angle %= 360;
        return angle < 0 ? angle + 360 : angle;
    }
}
