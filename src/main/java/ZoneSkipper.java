/**
 * A bot that does not wait for items nor keep away from hostile players or guarded mobs, and
 * goes on five zones at a time; no bot of this program is one.
 */
public interface ZoneSkipper
{
}
