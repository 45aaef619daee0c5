package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.talrobex.battery.business.charge.ChargeDetailsActivity;
import com.talrobex.battery.business.view.ChargeButton;

public class ChargeButtonAnimatorListener extends AnimatorListenerAdapter {
    public final ChargeButton button;

    public ChargeButtonAnimatorListener(ChargeButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Opens the charge details screen only when the button has a listener. That listener must
        // be a ChargeButtonHandler, or the cast throws.
        if (this.button.listener != null) {
            // 动画结束后打开充电详情页
            ChargeButtonHandler handler = (ChargeButtonHandler) this.button.listener;
            Intent intent = new Intent(handler.context, ChargeDetailsActivity.class);
            handler.context.startActivity(intent);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
