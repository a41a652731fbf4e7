/**
 * Hears the commands of buttons: the screens, the dialogs and the MIDlet implement it.
 */
public interface CommandListener {
    void onCommand(int id, Object data);
}
