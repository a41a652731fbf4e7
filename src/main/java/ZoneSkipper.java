/**
 * A bot that leaves items and players alone and goes on five zones at a time; no bot of this
 * program is one.
 */
public interface ZoneSkipper
{
}
