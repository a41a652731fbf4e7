/**
 * A bot that walks straight to the place it is sent to; no bot of this program is one.
 */
public interface DirectWalker
{
}
