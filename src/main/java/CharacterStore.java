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

    public void select(String name, int tab, int hair) {
        Class_bq.Class_ab(Class_er.Class_bd);
        Class_fi.Class_aa().createCharacter(name, tab, hair);
    }
}
