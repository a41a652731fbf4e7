/**
 * A bot that walks straight back to its place instead of hunting a mob there.
 */
public interface PlaceKeeper
{
}
