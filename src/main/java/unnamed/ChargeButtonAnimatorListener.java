/*
 * When the charge button's animation ends, starts ChargeSummaryActivity with the boost and health
 * counts read from the button listener's context; animation start does nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.talrobex.battery.business.charge.ChargeSummaryActivity;
import com.talrobex.battery.business.view.ChargeButton;

public class ChargeButtonAnimatorListener extends AnimatorListenerAdapter {
    public final ChargeButton button;

    public ChargeButtonAnimatorListener(ChargeButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Opens the charge summary with the screen's counts only when the button has a listener.
        if (this.button.listener != null) {
            // 动画结束后打开充电详情页
            ChargeButtonCallback handler = this.button.listener;
            // handler.context serves both as the Context for the Intent and as the source of both
            // counts.
            Intent intent = new Intent(handler.context, ChargeSummaryActivity.class);
            intent.putExtra("KEY_BOOST_COUNT", handler.context.boostCount);
            intent.putExtra("KEY_HEALTH_COUNT", handler.context.healthCount);
            handler.context.startActivity(intent);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
