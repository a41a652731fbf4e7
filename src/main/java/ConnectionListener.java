/**
 * Hears the connection: opened, refused or failed at once, dropped later, and each message.
 */
public interface ConnectionListener
{
	void onConnected();

	void onFailed();

	void onDisconnected();

	void onMessage(Packet packet);
}
