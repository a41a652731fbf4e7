/**
 * Text helpers of the game code.
 */
public final class TextUtil
{
	/**
	 * Splits text at each sep.
	 */
	public static String[] split(String text, String sep)
	{
		return Util.split(text, sep, 0);
	}

	/**
	 * A number written with a dot every three digits; any other text as it is.
	 */
	public static String groupDigits(String value)
	{
		String digits = value.trim();
		if (digits.length() == 0)
			return value;
		for (int i = 0; i < digits.length(); i++)
			if (!Character.isDigit(digits.charAt(i)))
				return value;
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < digits.length(); i++)
		{
			if (i > 0 && (digits.length() - i) % 3 == 0)
				out.append('.');
			out.append(digits.charAt(i));
		}
		return out.toString();
	}
}
