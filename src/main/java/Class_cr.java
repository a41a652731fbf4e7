import java.util.Random;

/**
 * Number helpers of the game code.
 */
public final class Class_cr
{
	private static Random random = new Random();

	public static int Class_ae(int n)
	{
		return n < 0 ? -n : n;
	}

	/**
	 * The distance between two points, rounded down.
	 */
	public static int Class_aa(int x1, int y1, int x2, int y2)
	{
		return Util.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	/**
	 * A random number from 0 to n - 1.
	 */
	public static int Class_ad(int n)
	{
		return n <= 0 ? 0 : (random.nextInt() & 0x7FFFFFFF) % n;
	}

	/**
	 * A random number from a to b - 1.
	 */
	public static int Class_ab(int a, int b)
	{
		return a + Class_ad(b - a);
	}
}
