// Stand-in for ByteDance's AppLog SDK (embed_applog, not served): it is never set up here, so it holds no init config and gives out no sensitive info (MAC).
package com.bytedance.embedapplog;

public final class AppLog {
    private AppLog() {
    }

    public static InitConfig getInitConfig() {
        return null;
    }

    public static final class InitConfig {
        public ISensitiveInfoProvider getSensitiveInfoProvider() {
            return null;
        }
    }

    public interface ISensitiveInfoProvider {
        String getMac();
    }
}
