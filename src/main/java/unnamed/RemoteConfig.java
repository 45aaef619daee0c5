package unnamed;

import com.talrobex.business.ad.AdsConfig;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The remote-control override of the ad configs (used first on the "ruirui" channel). This
 * build has no remote-control channel, so its provider overrides nothing and leaves the
 * general ads on.
 */
public class RemoteConfig {

    /**
     * The instance is created on first use of InstanceHolder.
     */
    public static class InstanceHolder {
        public static final RemoteConfig instance = new RemoteConfig();
    }

    /**
     * One provider per RemoteConfig, returned by every getProvider call.
     */
    private final Provider provider = new Provider();

    public Provider getProvider() {
        return provider;
    }

    /** What remote control says about the ads; null means "no override". */
    public static class Provider {
        public JSONObject getAdsConfig() {
            return null;
        }

        public Map<String, List<AdsConfig>> getAdsMap() {
            return null;
        }

        public JSONObject getGeneralAdConfig() {
            return null;
        }

        public boolean isGeneralAdEnabled() {
            // Always true, so the general ads stay on.
            return true;
        }

        /** True when remote control took over the trigger key, so the local config skips it. */
        public boolean handleGeneralAdConfig(String key, JSONObject config) {
            // Always false, so the local config handles every key.
            return false;
        }
    }
}
