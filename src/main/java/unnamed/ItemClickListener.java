package unnamed;

import android.view.View;

import com.ralrobex.sdk.boost.BaseBoostUiActivity;

/**
 * A tap on an app in the memory boost list ticks or unticks it and updates the figures.
 */
public class ItemClickListener implements View.OnClickListener {
    public final BaseBoostUiActivity.AppAdapter adapter;
    /**
     * Fixed when the listener is made, so the item it toggles is the one at that index when
     * tapped.
     */
    public final int position;

    public ItemClickListener(BaseBoostUiActivity.AppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The view's context must be the boost activity, or this cast throws.
        BaseBoostUiActivity activity = (BaseBoostUiActivity) v.getContext();
        AppProcessItem item = (AppProcessItem) adapter.data.get(position);
        item.selected = !item.selected;
        // Recomputed after the tick changes and before the screen is updated, so the shown figures
        // include it.
        activity.scanResult.updateMemoryToFree();
        activity.updateAfterScan(position);
    }
}
