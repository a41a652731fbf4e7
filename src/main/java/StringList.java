import java.util.Vector;

/**
 * The list of strings HistoryStore keeps and hands out: a plain Vector.
 */
public class StringList extends Vector {
}
