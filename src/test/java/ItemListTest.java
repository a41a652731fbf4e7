import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * ItemList: its four menus from the texts, stepping with wrap, choosing, setting entries (a new menu
 * when the name is new), the extras without doubles, and starting over.
 */
public class ItemListTest {
    @Test
    public void menusEntriesAndExtras() {
        Strings.language = 0;
        Strings.reload();
        ItemList.reset();
        ItemList list = ItemList.getInstance();
        assertEquals(4, list.items.size());
        ChatChannel system = list.find("Hệ thống");
        assertEquals(3, system.kind);
        assertEquals("[c8Tin hệ thống, c8Sự kiện, c8Thông báo]", system.lines.toString());
        assertNull(list.find("Không có"));

        // stepping wraps at both ends
        list.previous();
        assertEquals(3, list.selected);
        list.next();
        assertEquals(0, list.selected);
        list.select(system);
        assertSame(system, list.current());

        // an entry of a new menu makes the menu, of kind 2 with its empty line on a keypad device
        BaseCanvas.touchScreen = false;
        list.set("Riêng", "7", "/w 7");
        ChatChannel own = list.find("Riêng");
        assertEquals(5, list.items.size());
        assertEquals(2, own.kind);
        assertEquals("[c2Chưa có tin]", own.lines.toString());
        list.set("Riêng", "7", "/w 8");
        assertEquals("[/w 8]", own.commands.toString());
        list.selectLast();
        assertSame(own, list.current());

        list.addExtra("a");
        list.addExtra("a");
        list.addExtra("b");
        assertEquals(2, list.extras.size());
        list.removeExtra("a");
        assertFalse(list.hasExtra("a"));
        assertTrue(list.hasExtra("b"));

        ItemList.reset();
        assertNotSame(list, ItemList.getInstance());
        assertEquals(4, ItemList.getInstance().items.size());
    }
}
