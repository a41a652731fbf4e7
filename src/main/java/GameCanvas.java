/**
 * The one canvas object: created by the MIDlet, it is a Game and a BaseCanvas.
 */
public final class GameCanvas extends Game
{
}
