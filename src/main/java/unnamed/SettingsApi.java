package unnamed;

/**
 * The app's handle on the system settings it changes (see {@link SettingsApiImpl}).
 */
public interface SettingsApi {
}
