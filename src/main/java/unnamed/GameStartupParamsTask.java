/*
 * Background task that fetches startup params for an H5PayGameActivity. run builds a JSON string
 * from the activity and uses it for both the headers and the request to the startup-params
 * endpoint. On a successful response with non-empty params, it stores them in
 * GameTokenHelper.gameToken. It then switches to the UI thread to load the game url, with the
 * params appended, into the activity's web container.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.activity.H5PayGameActivity;
import com.cmcm.cmgame.gamedata.response.GetStartupParamsRes;

public class GameStartupParamsTask implements NamedTask {

    private static final String TAG = "gamesdk_h5paygame";

    public final H5PayGameActivity activity;

    public GameStartupParamsTask(H5PayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getName() {
        return "getGameStartupParams";
    }

    /**
     * Every failure calls H5PayGameActivity.checkStartupTimeout and stops: a null or unsuccessful response, empty
     * params, or any exception, including a null getData(). Only a success reaches the UI thread.
     */
    @Override
    public void run() {
        try {
            final String commonJson = H5PayGameActivity.buildStartupParams(activity);
            GetStartupParamsRes res = HttpUtils.request(ApiUrls.STARTUP_PARAMS,
                    HttpUtils.buildHeaders(commonJson),
                    null, commonJson, GetStartupParamsRes.class);
            if (res == null || !res.isSuccessful()) {
                Log.e(TAG, "getGameStartupParams fail");
                H5PayGameActivity.checkStartupTimeout(activity);
                return;
            }
            Log.i(TAG, "getGameStartupParams success");
            final String startupParams = res.getData().getStartupParams();
            if (TextUtils.isEmpty(startupParams)) {
                Log.i(TAG, "getGameStartupParams success params is null");
                H5PayGameActivity.checkStartupTimeout(activity);
                return;
            }
            Log.i(TAG, "getGameStartupParams success startupParams: " + startupParams);
            // Written on the worker thread before the UI runnable is queued, so the token is set
            // before the url is loaded.
            GameTokenHelper.gameToken = startupParams;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Message 1 is removed from activity.messageHandler before the url is loaded.
                    activity.messageHandler.removeMessages(1);
                    String url = activity.gameUrl;
                    if (!TextUtils.isEmpty(startupParams)) {
                        url = GameLauncher.appendStartupParams(url, startupParams);
                    }
                    Logger.instance.info(TAG, "loadUrl url => " + url);
                    activity.webContainer.loadUrl(url);
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "getGameStartupParams error", e);
            H5PayGameActivity.checkStartupTimeout(activity);
        }
    }
}
