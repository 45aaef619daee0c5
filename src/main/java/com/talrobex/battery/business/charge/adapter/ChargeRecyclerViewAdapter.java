package com.talrobex.battery.business.charge.adapter;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.superpower.good.R;
import com.talrobex.battery.business.charge.ChargeProtectionActivity;
import com.talrobex.battery.business.charge.ChargeSummaryActivity;
import com.talrobex.battery.business.charge.chargerecord.ChargeKnowledgeActivity;
import com.talrobex.battery.business.charge.chargerecord.PowerChargeDay;
import com.talrobex.battery.business.charge.chargerecord.PowerChargeDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The charge screen's list: a header with the maintenance and healthy-charge counts (opening the
 * summary) and the charge tips, then the charge history by day, newest day first, each charge with
 * its times, levels and duration.
 */
public class ChargeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_DAY = 1;
    public static final int TYPE_CHARGE = 2;
    public static final int TYPE_EMPTY = 3;

    public final ChargeProtectionActivity activity;
    /**
     * Counts for the header. The header click reads these fields when it happens, not when the row
     * was bound.
     */
    public long boostCount;
    public long healthCount;
    /** After the header: a PowerChargeDay for a day's title, a PowerChargeDetail for a charge. */
    public final List<Object> rows = new ArrayList<>();

    public ChargeRecyclerViewAdapter(ChargeProtectionActivity activity) {
        this.activity = activity;
    }

    /** Shows the counts and the charges (details) under their days. */
    public void showCharges(long boostCount, long healthCount, ArrayList<PowerChargeDay> days, ArrayList<PowerChargeDetail> details) {
        this.boostCount = boostCount;
        this.healthCount = healthCount;
        rows.clear();
        // Sorted on a copy so the caller's list keeps its order, with the newest day first.
        ArrayList<PowerChargeDay> sortedDays = new ArrayList<>(days);
        Collections.sort(sortedDays, new Comparator<PowerChargeDay>() {
            @Override
            public int compare(PowerChargeDay d1, PowerChargeDay d2) {
                return Long.compare(d2.day, d1.day);
            }
        });
        // A day gets its title row only if at least one charge falls on it, so days without
        // charges are left out. Within a day, charges keep the order of details. A null details
        // leaves rows empty, which shows the empty row.
        for (PowerChargeDay day : sortedDays) {
            boolean dayAdded = false;
            if (details != null) {
                for (PowerChargeDetail detail : details) {
                    // A charge belongs to the day that setDay derives from its start time. A
                    // charge on no listed day is never shown.
                    PowerChargeDay detailDay = new PowerChargeDay();
                    detailDay.setDay(detail.startTime);
                    if (detailDay.day == day.day) {
                        if (!dayAdded) {
                            rows.add(day);
                            dayAdded = true;
                        }
                        rows.add(detail);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The header plus either one empty row or one item per entry. For example, 2 days with 3
        // charges make 5 rows and 6 items, and no rows make 2 items.
        return 1 + (rows.isEmpty() ? 1 : rows.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (rows.isEmpty()) {
            return TYPE_EMPTY;
        }
        // Row entries start at position 1, after the header.
        return rows.get(position - 1) instanceof PowerChargeDay ? TYPE_DAY : TYPE_CHARGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout = viewType == TYPE_HEADER ? R.layout.item_charge_header
                : viewType == TYPE_DAY ? R.layout.item_charge_day
                : viewType == TYPE_CHARGE ? R.layout.item_charge_record : R.layout.item_charge_empty;
        // RecyclerView.ViewHolder is abstract, hence the empty subclass.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                ((TextView) view.findViewById(R.id.tv_maintain_count)).setText(
                        activity.getString(R.string.charge_maintain_count, boostCount));
                ((TextView) view.findViewById(R.id.tv_health_count)).setText(
                        activity.getString(R.string.charge_health_count, healthCount));
                view.findViewById(R.id.ll_charge_counts).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, ChargeSummaryActivity.class)
                                .putExtra("KEY_BOOST_COUNT", boostCount)
                                .putExtra("KEY_HEALTH_COUNT", healthCount));
                    }
                });
                view.findViewById(R.id.tv_charge_knowledge).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, ChargeKnowledgeActivity.class));
                    }
                });
                break;
            case TYPE_DAY:
                PowerChargeDay day = (PowerChargeDay) rows.get(position - 1);
                ((TextView) view.findViewById(R.id.tv_charge_day)).setText(
                        DateFormat.getMediumDateFormat(activity).format(new Date(day.day)));
                break;
            case TYPE_CHARGE:
                PowerChargeDetail detail = (PowerChargeDetail) rows.get(position - 1);
                java.text.DateFormat time = DateFormat.getTimeFormat(activity);
                ((TextView) view.findViewById(R.id.tv_charge_time)).setText(activity.getString(R.string.charge_record_time,
                        time.format(new Date(detail.startTime)), time.format(new Date(detail.endTime))));
                ((TextView) view.findViewById(R.id.tv_charge_level)).setText(activity.getString(R.string.charge_record_level,
                        detail.startLevel, detail.endLevel));
                // Whole minutes, rounded down, then split into hours and minutes. A duration of
                // 5,430,000 gives 90 minutes, shown as 1 and 30.
                long minutes = detail.duration / 60000;
                ((TextView) view.findViewById(R.id.tv_charge_duration)).setText(activity.getString(R.string.charge_record_duration,
                        minutes / 60, minutes % 60));
                break;
            default:
                break;
        }
    }
}
