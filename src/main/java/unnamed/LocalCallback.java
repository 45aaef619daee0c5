package unnamed;

/**
 * A callback that lives in this process and is handed to others through a binder stub
 * ({@link RemoteCallbackWrapper}).
 */
public interface LocalCallback {
}
