/**
 * The texts of the two languages, 0 Vietnamese and 1 English. reload puts the texts of the current
 * language in place.
 */
public final class Strings {
    public static int language;
    public static String leftLabel;
    public static String rightLabel;
    public static String nextLabel;
    public static String titleText;
    public static String defaultNotice;
    public static String[] menuItems = { "Tiếng Việt", "English" };
    // wait text, start and back commands
    public static String waitText;
    public static String playLabel;
    public static String backLabel;
    // words of the quest lines of ScriptParser
    public static String[] questWords;
    // the labels of a character slot
    public static String[] slotLabels;
    // the menus of ItemList, each a name and its first lines, and the line of a new menu
    public static String[] worldMenu;
    public static String[] clanMenu;
    public static String[] systemMenu;
    public static String[] partyMenu;
    public static String noMessages;

    private static final String[][] TEXTS = {
        { "Chọn", "Thoát", "Tiếp", "Ngôn ngữ", "Mất kết nối", "Xin chờ...", "Vào game", "Trở về" },
        { "Select", "Exit", "Next", "Language", "Connection lost", "Please wait...", "Play", "Back" },
    };
    private static final String[][] WORDS = {
        { " được", " giết", "thu thập", "nói với", "dùng", " mua", "đến" },
        { " gets", " kill", "collect", "talk to", "use", " buy", "go to" },
    };
    private static final String[][] FIELDS = { { "Tên", "Cấp" }, { "Name", "Level" } };
    private static final String[][][] MENUS = {
        { { "Chung", "Kênh chung" }, { "Bang", "Kênh bang" }, { "Hệ thống", "Tin hệ thống", "Sự kiện", "Thông báo" }, { "Nhóm", "Kênh nhóm" } },
        { { "World", "World chat" }, { "Clan", "Clan chat" }, { "System", "System news", "Events", "Notices" }, { "Party", "Party chat" } },
    };
    private static final String[] EMPTY = { "Chưa có tin", "No messages" };

    static {
        reload();
    }

    public static void reload() {
        int lang = language == 1 ? 1 : 0;
        leftLabel = TEXTS[lang][0];
        rightLabel = TEXTS[lang][1];
        nextLabel = TEXTS[lang][2];
        titleText = TEXTS[lang][3];
        defaultNotice = TEXTS[lang][4];
        waitText = TEXTS[lang][5];
        playLabel = TEXTS[lang][6];
        backLabel = TEXTS[lang][7];
        questWords = WORDS[lang];
        slotLabels = FIELDS[lang];
        worldMenu = MENUS[lang][0];
        clanMenu = MENUS[lang][1];
        systemMenu = MENUS[lang][2];
        partyMenu = MENUS[lang][3];
        noMessages = EMPTY[lang];
    }
}
