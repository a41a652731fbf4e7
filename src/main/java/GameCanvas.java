/**
 * The one canvas object: created by the MIDlet, it is a Game and a Class_bq.
 */
public final class GameCanvas extends Game
{
}
