// Stand-in for the analytics SDK's config: this build has no test mode.
package unnamed;

public class AnalyticsConfig {
    public static boolean testMode = false;
}
