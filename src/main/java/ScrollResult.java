/**
 * What a step of ListScroller gives: the item picked (-1 none), whether this step was a pick, and
 * whether a drag goes on.
 */
public final class ScrollResult {
    public int selectedIndex;
    public boolean picked;
    public boolean dragging;
}
