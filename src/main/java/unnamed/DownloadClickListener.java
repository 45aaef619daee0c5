package unnamed;

import android.view.View;

import com.talrobex.ad.lucky.adapter.LuckyMoneyPartAdapter;

/**
 * A task row's button: hands the task to the adapter's listener.
 */
public class DownloadClickListener implements View.OnClickListener {
    public final LuckyMoneyPartAdapter adapter;
    public final PartAdItem item;

    public DownloadClickListener(LuckyMoneyPartAdapter adapter, PartAdItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at tap time, so one set after binding still gets the tap. With none
        // set, the tap does nothing.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onTaskClick(item);
        }
    }
}
