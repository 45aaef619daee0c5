package unnamed;

/**
 * The signed-in user of the app's own account.
 */
public class UserInfo {
    /**
     * May be null; the task loader sends "" in its place.
     */
    public String userId;
}
