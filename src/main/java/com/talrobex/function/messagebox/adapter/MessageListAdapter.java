package com.talrobex.function.messagebox.adapter;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.superpower.good.R;
import com.talrobex.function.messagebox.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The box's list: for each kept notification its app, title and time; a row tap is told with its item.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(MessageItem item);
    }

    /**
     * Read directly by getItemCount and onBindViewHolder. After replacing or changing it, the
     * owner must notify the adapter itself.
     */
    public List<MessageItem> items = new ArrayList<>();
    /**
     * Set this before the list shows rows: every row tap calls it.
     */
    public OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.msgbox_item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MessageItem item = items.get(position);
        // Set again on each bind, so a recycled row reports the item it now shows, not the one it
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(item);
            }
        });
        holder.appView.setText(item.appName);
        holder.titleView.setText(item.title);
        // postTime is in epoch milliseconds, shown in local time, 24-hour and without the year.
        // For example, 3 March at 14:05 shows as "03-03 14:05".
        holder.timeView.setText(DateFormat.format("MM-dd HH:mm", item.postTime));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView appView;
        public final TextView titleView;
        public final TextView timeView;

        public ViewHolder(View itemView) {
            super(itemView);
            appView = itemView.findViewById(R.id.msgbox_item_app);
            titleView = itemView.findViewById(R.id.msgbox_item_title);
            timeView = itemView.findViewById(R.id.msgbox_item_time);
        }
    }
}
