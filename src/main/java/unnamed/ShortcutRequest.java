package unnamed;

/**
 * What {@link DialogHelper} reports after a desktop shortcut request.
 */
public final class ShortcutRequest {
    private ShortcutRequest() {
    }

    public interface Listener {
        /**
         * @param hasPermission  the launcher takes pinned shortcuts
         * @param shortCutExists the shortcut was on the desktop already
         * @param suicided       the app has to close for the launcher to add it
         */
        void onResult(boolean hasPermission, boolean shortCutExists, boolean suicided);
    }
}
