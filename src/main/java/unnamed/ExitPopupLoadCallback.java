package unnamed;

import com.talrobex.business.ad.AdsConfig;

/**
 * Keeps the party page's exit ad once it is ready; a failure is reported with its source and code.
 */
public class ExitPopupLoadCallback implements AdCallback {
    public final LuckyMoneyPresenter presenter;
    public final AdsConfig config;

    public ExitPopupLoadCallback(LuckyMoneyPresenter presenter, AdsConfig config) {
        this.presenter = presenter;
        this.config = config;
    }

    @Override
    public void onLoadFailed(int code, String err) {
        // The listener may be unset. A failure reaches it as the source number plus the code.
        if (presenter.listener != null) {
            presenter.listener.onProgress(config.source, code);
        }
    }

    @Override
    public void onRenderFailed(int code, String err) {
        // A render failure is reported the same way as a load failure.
        onLoadFailed(code, err);
    }

    @Override
    public void onLoaded(AdWrapper ad) {
        presenter.exitAd = ad;
    }

    @Override
    public void onRendered(AdWrapper ad) {
        // exitAdReady turns true only here, so an ad that loaded but never rendered does not count
        // as ready.
        presenter.exitAd = ad;
        presenter.exitAdReady = true;
    }
}
