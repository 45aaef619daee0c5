package com.talrobex.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The app's plain action button: centred text on the background the layout gives.
 */
public class CommonButton extends TextView {

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Clickable even without a listener, so it shows its pressed state and takes the touch.
        setClickable(true);
    }

    /**
     * Zero until the button has been laid out.
     */
    public int getButtonHeight() {
        return getHeight();
    }
}
