/**
 * Stores a selected index, which is -1 while nothing is selected, along with ready and hover
 * flags.
 */
public final class Selection
{
	public boolean ready;
	public int index = -1;
	public boolean hover = false;
}
