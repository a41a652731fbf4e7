/**
 * The texts of the two languages, 0 Vietnamese and 1 English. reload puts the texts of the current
 * language in place, here and in Point.
 */
public final class Strings {
    public static int language;
    public static String leftLabel;
    public static String rightLabel;
    public static String nextLabel;
    public static String titleText;
    public static String defaultNotice;
    public static String[] menuItems = { "Tiếng Việt", "English" };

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
        int l = language == 1 ? 1 : 0;
        leftLabel = TEXTS[l][0];
        rightLabel = TEXTS[l][1];
        nextLabel = TEXTS[l][2];
        titleText = TEXTS[l][3];
        defaultNotice = TEXTS[l][4];
        Point.waitText = TEXTS[l][5];
        Point.playLabel = TEXTS[l][6];
        Point.backLabel = TEXTS[l][7];
        Point.questWords = WORDS[l];
        Point.slotLabels = FIELDS[l];
        Point.worldMenu = MENUS[l][0];
        Point.clanMenu = MENUS[l][1];
        Point.systemMenu = MENUS[l][2];
        Point.partyMenu = MENUS[l][3];
        Point.noMessages = EMPTY[l];
    }
}
