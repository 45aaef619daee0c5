package unnamed;

/**
 * The app's handle on the system settings it changes (see {@link CacheApiImpl}).
 */
public interface CacheApi {
}
