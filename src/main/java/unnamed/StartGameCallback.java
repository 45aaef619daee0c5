package unnamed;

import android.content.Context;

import com.cmcm.cmgame.activity.H5PayGameActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.GameReport.GameReportBean;

/**
 * Starts a game once its permissions are granted.
 */
public class StartGameCallback implements Runnable {
    public final Context context;
    public final GameInfo gameInfo;
    public final GameReportBean reportBean;

    public StartGameCallback(Context context, GameInfo gameInfo, GameReportBean reportBean) {
        this.context = context;
        this.gameInfo = gameInfo;
        this.reportBean = reportBean;
    }

    @Override
    public void run() {
        // Shows the game with the info and report given when this callback was made.
        H5PayGameActivity.show(context, gameInfo, reportBean);
    }
}
