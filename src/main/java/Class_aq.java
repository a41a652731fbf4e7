/**
 * A skill hit as the server tells it: Class_aa is the number of the effect drawn on those hit,
 * counted from 1.
 */
public final class Class_aq
{
	public int Class_aa;
}
