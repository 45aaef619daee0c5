package unnamed;

import com.cmcm.cmgame.gamedata.bean.GameUISettingInfo;

/**
 * The host's look settings for the game list.
 */
public final class GameUiConfig {
    public static GameUISettingInfo settingInfo = new GameUISettingInfo();

    private GameUiConfig() {
    }
}
