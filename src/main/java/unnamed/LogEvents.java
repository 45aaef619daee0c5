/*
 * Single shared instance holding two predefined StatEvent objects: one for entering the list and
 * one for leaving it.
 */
package unnamed;

public class LogEvents {
    public static final LogEvents INSTANCE = new LogEvents();

    public final StatEvent enterEvent = new StatEvent("w_a_s_p", "version_enter", "list_enter");

    public final StatEvent leaveEvent = new StatEvent("w_a_s_p", "version_leave", "list_leave");
}
