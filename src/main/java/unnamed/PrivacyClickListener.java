/*
 * Handles a click that either finishes the configured activity or reveals the privacy panel,
 * inflating that panel from its ViewStub only on the first reveal.
 */
package unnamed;

import android.view.View;

import com.talrobex.function.R;

public class PrivacyClickListener implements View.OnClickListener {
    public final PrivacyDialog.Holder dialogHolder;

    public PrivacyClickListener(PrivacyDialog.Holder holder) {
        dialogHolder = holder;
    }

    @Override
    public void onClick(View v) {
        PrivacyDialog.State.Config config = dialogHolder.state.config;
        if (config.finishActivity) {
            config.activity.finish();
        } else {
            PrivacyDialog.ViewCache viewCache = dialogHolder.viewCache;
            // 首次点击时才加载隐私布局
            if (viewCache.privacyView == null) {
                // ViewStub.inflate works only once, so the inflated view is cached and the null
                // check skips this block on later clicks.
                viewCache.privacyView = viewCache.viewStub.inflate();
                View noButton = viewCache.privacyView.findViewById(R.id.privacy_no);
                noButton.setBackgroundResource(viewCache.state.config.noBackgroundRes);
                noButton.setOnClickListener(new PrivacyNoClickListener(viewCache));
                View yesButton = viewCache.privacyView.findViewById(R.id.privacy_yes);
                yesButton.setBackgroundResource(viewCache.state.config.yesBackgroundRes);
                yesButton.setOnClickListener(new PrivacyYesClickListener(viewCache));
            }
            // Later clicks only make the cached panel visible again; its buttons keep the
            // listeners set when it was inflated.
            viewCache.privacyView.setVisibility(View.VISIBLE);
        }
    }
}
