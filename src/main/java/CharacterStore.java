/**
 * Makes a new character of the account: the name, the tab (0 or 1) and the hair.
 */
public final class CharacterStore {
    private static CharacterStore instance;

    public static CharacterStore getInstance() {
        if (instance == null) {
            instance = new CharacterStore();
        }
        return instance;
    }

    public void create(String name, int tab, int hair) {
        BaseCanvas.showWait(Strings.waitText);
        RequestSender.get().createCharacter(name, tab, hair);
    }
}
