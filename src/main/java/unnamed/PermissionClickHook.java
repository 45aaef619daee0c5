package unnamed;

/**
 * Hook for the ad side when the user taps the one-key permission button (see
 * DeviceAdHelper.permissionClickHook); source is where the permission page was opened from.
 */
public interface PermissionClickHook {
    /**
     * Runs on each tap of the button; source tells apart where the permission page was opened.
     */
    void onPermissionClick(String source);
}
