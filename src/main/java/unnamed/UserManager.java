package unnamed;

/**
 * Where the login screens hand a successful login: the account.
 */
public final class UserManager {

    public static final class Holder {
        /**
         * Set once, when Holder is first loaded; the field stays writable.
         */
        public static AuthLoginHandler loginListener = AccountManager.Holder.instance;
    }
}
