package unnamed;

/**
 * The lock-screen page switch the user sets in LockScreenSettingActivity; on until turned off.
 */
public class LockScreenManager {

    public static class Holder {
        /**
         * The instance is created on first use of Holder.
         */
        public static final LockScreenManager INSTANCE = new LockScreenManager();
    }

    public boolean isEnabled() {
        // The default is true, so a switch the user never touched reads as on.
        return PreferenceHelper.getBoolean("lockscreen_manual_lockscreen_state", true);
    }

    /** Whether the page's own features (the speed-up) run: they follow the switch. */
    public static boolean isLockPageEnabled() {
        return Holder.INSTANCE.isEnabled();
    }
}
