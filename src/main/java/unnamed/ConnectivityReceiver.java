package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.R;

/**
 * Tells the game list's user when the network goes away.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public final GameView gameView;

    public ConnectivityReceiver(GameView gameView) {
        this.gameView = gameView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a missing network is reported. Its return shows nothing, and each broadcast while
        // offline toasts again.
        if (!GameLauncher.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.cmgame_sdk_fail_no_network, Toast.LENGTH_SHORT).show();
        }
    }
}
