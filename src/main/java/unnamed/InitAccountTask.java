package unnamed;

/**
 * Account start-up: a logged-out account keeps no phone or user id from an earlier login.
 */
public class InitAccountTask implements NamedTask {
    @Override
    public String getName() {
        return "initAccount";
    }

    @Override
    public void run() {
        // Logged-in accounts keep their stored values.
        if (!AccountManager.Holder.instance.isLoggedIn()) {
            // The values are cleared to empty and zero rather than removed.
            GameLauncher.putString("key_masked_mobile", "");
            GameLauncher.putLong("key_uid", 0L);
        }
    }
}
