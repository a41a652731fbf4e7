import java.util.Random;

/**
 * Number helpers of the game code.
 */
public final class NumberUtil
{
	private static Random random = new Random();

	public static int abs(int n)
	{
		return n < 0 ? -n : n;
	}

	/**
	 * The distance between two points, rounded down.
	 */
	public static int distance(int x1, int y1, int x2, int y2)
	{
		return Util.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	/**
	 * A random number from 0 to n - 1.
	 */
	public static int randomBelow(int n)
	{
		return n <= 0 ? 0 : (random.nextInt() & 0x7FFFFFFF) % n;
	}

	/**
	 * A random number from low to high - 1.
	 */
	public static int randomBetween(int low, int high)
	{
		return low + randomBelow(high - low);
	}
}
