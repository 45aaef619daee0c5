/*
 * Reward-video screen for red envelopes. It overlays a mask that says the envelope comes after the
 * ad, returns a fixed result code when the video closes, and ignores the back button.
 */
package com.talrobex.battery.business.m.luckymoney;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrobex.battery.business.ad.BaseRewardVideoActivity;
import com.superpower.good.R;

import unnamed.SystemUtils;

public class RedEnvelopeRewardVideoActivity extends BaseRewardVideoActivity {

    /**
     * Sent as the result whether or not the video earned the reward.
     */
    public int resultCode = 1001;

    public static Intent newIntent() {
        return new Intent(SystemUtils.app, RedEnvelopeRewardVideoActivity.class);
    }

    @Override
    public View createMaskView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_video_reward_mask, null);
        TextView description = inflate.findViewById(R.id.description);
        // The text is set only if the mask layout has a description view.
        if (description != null) {
            description.setText(R.string.the_red_envelope_comes_after_the_advertisement);
        }
        return inflate;
    }

    @Override
    public void onVideoClosed(boolean rewarded) {
        // The result is set before the base class handles the close, so it is already in place if
        // that step finishes the screen.
        setResult(resultCode);
        super.onVideoClosed(rewarded);
    }

    /**
     * Empty and without super, so a back press does nothing and the user must close the video
     * itself.
     */
    @Override
    public void onBackPressed() {

    }
}
