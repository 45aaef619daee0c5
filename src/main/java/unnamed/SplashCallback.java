package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The steps of one splash ad request: the ad's fragment to place, or an error, then its show,
 * click and dismiss.
 */
public interface SplashCallback {
    /**
     * Comes in place of onLoadSuccess; show, click and dismiss follow only a load.
     */
    void onError(int code, String msg);

    void onLoadSuccess(Fragment fragment);

    void onAdShow();

    void onAdClicked();

    void onAdDismiss();
}
