package unnamed;

/**
 * A local callback that handles the events another process hands it; answers whether it did.
 */
public abstract class LocalCallbackImpl implements LocalCallback {
    /**
     * Returns true only when this callback handled the event.
     */
    public abstract boolean handle(RemoteEventWrapper event);
}
