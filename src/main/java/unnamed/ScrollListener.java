package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.battery.business.charge.ChargeProtectionActivity;

/**
 * As the history list scrolls over the battery button, fades the button out and the backdrop in.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    public final ChargeProtectionActivity activity;

    public ScrollListener(ChargeProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int height = activity.recyclerView.buttonRoot.getHeight();
        // Share of the button's height scrolled so far, capped at 1. For a 200 px button, 50 px
        // scrolled gives 0.25: backdrop alpha 0.25, button alpha 0.75. A height of 0 (not laid out
        // yet) counts as 0.
        float fraction = height == 0 ? 0 : Math.min(1f, recyclerView.computeVerticalScrollOffset() / (float) height);
        activity.alphaBackground.setAlpha(fraction);
        activity.recyclerView.buttonRoot.setAlpha(1 - fraction);
    }
}
