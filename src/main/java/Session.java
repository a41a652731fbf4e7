/**
 * The type of the connection; nothing is called through it.
 */
public interface Session
{
}
