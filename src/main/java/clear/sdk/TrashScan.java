package clear.sdk;

/**
 * The engine's scan: its workers report what they find through ItemCallback.
 */
public class TrashScan {

    public interface ItemCallback {
        void onItemFound(AppInfo item);
    }
}
