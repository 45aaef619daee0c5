package unnamed;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;

/**
 * The game list's ad settings once built from the init settings.
 */
public final class AdConfigCache {
    public static CmGameAdConfig adConfig;

    private AdConfigCache() {
    }

    /**
     * Missing settings or Toutiao ad info give an empty slot, never null.
     */
    public static CmGameAdConfig load() {
        GameSdkConfig config = CmGameSdk.config;
        String slot = config == null || config.ttAdInfo == null ? "" : config.ttAdInfo.listInteractionId;
        adConfig = new CmGameAdConfig(slot);
        return adConfig;
    }
}
