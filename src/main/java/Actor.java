/**
 * A character as the NPC code names it.
 */
public class Actor extends Class_ah {
    public static Class_ah hero() {
        return Class_ah.Class_ag();
    }
}
