/*
 * Handles URIs that carry a "game_id" query parameter: canHandleUri accepts them, and handleUri
 * looks up that one game through GameInfoLoader, then either starts it with GameLauncher or shows
 * a not-supported toast.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.GameReport;

import java.util.ArrayList;
import java.util.List;

public class GameUriHandler
        implements UriHandler {
    @Override
    public void handleUri(final Context context, Uri uri) {
        // gameId is not checked here, so this relies on canHandleUri having accepted the uri
        // first.
        final String gameId = uri.getQueryParameter("game_id");
        final String launchFrom = uri.getQueryParameter("launchFrom");
        // Anonymous ArrayList subclass sized 1 that holds just gameId.
        GameInfoLoader.load(new ArrayList<String>(1) {
            {
                this.add(gameId);
            }
        }, new GameInfoLoader.Callback() {
            @Override
            public void onLoaded(List<GameInfo> gameInfos) {
                // Only the first returned GameInfo is launched.
                if (GameLauncher.hasGames(gameInfos)) {
                    GameReport.GameReportBean reportBean = null;
                    // A report bean is built only for a non-empty launchFrom, with its other
                    // fields blank or 0; otherwise null is passed.
                    if (!TextUtils.isEmpty(launchFrom)) {
                        reportBean = new GameReport.GameReportBean(launchFrom, "", "", 0, 0);
                    }
                    GameLauncher.launch(gameInfos.get(0), reportBean);
                    return;
                }
                Toast.makeText(context, context.getString(R.string.cmgame_sdk_not_support_game), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean canHandleUri(Uri uri) {
        String gameId = uri.getQueryParameter("game_id");
        // A missing or empty game_id rejects the uri.
        return !TextUtils.isEmpty(gameId);
    }
}
