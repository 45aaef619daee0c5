/*
 * Shows a toast for a failed phone-login step, choosing the message from network state and then
 * from the error code.
 */
package unnamed;

import android.widget.Toast;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.PhoneLoginActivity;

public class LoginErrorToast implements Runnable {
    public final PhoneLoginActivity activity;
    public final int errorCode;

    public LoginErrorToast(PhoneLoginActivity activity, int errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        String errorMsg;
        // Network loss is checked first and wins over any code. For example, 4901003 shows the
        // no-network text when offline and the verify-code-error text when online.
        if (!GameLauncher.isNetworkAvailable(LoginHelper.getContext())) {
            errorMsg = activity.getString(R.string.cmgame_sdk_fail_no_network);
        } else {
            switch (errorCode) {
                case 4901002:
                    errorMsg = activity.getString(R.string.cmgame_sdk_bind_phone_verify_code_invalid);
                    break;

                case 4901003:
                    errorMsg = activity.getString(R.string.cmgame_sdk_bind_phone_verify_code_error);
                    break;

                // Any other code gets the generic request-failed message.
                default:
                    errorMsg = activity.getString(R.string.cmgame_sdk_fail_request);
                    break;
            }
        }
        Toast.makeText(LoginHelper.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }
}
