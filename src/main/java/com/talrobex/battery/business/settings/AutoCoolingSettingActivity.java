/*
 * Lets the user switch automatic cooling on or off, pick a temperature threshold from 30 to 40
 * degrees, and set a switch per app, all in one list. Row 0 is the header, with the master switch
 * and an 11-segment threshold bar; rows of the other view type show one app entry each, and only
 * row 1 shows a section title. onSafeCreate reads both settings from preferences, and every change
 * is written back immediately. Each click ends with notifyDataSetChanged, so getView redraws from
 * the shared fields coolingEnabled and thresholdIndex.
 */
package com.talrobex.battery.business.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.superpower.good.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.AutoCoolManager;
import unnamed.MainHandler;
import unnamed.AutoCoolingRowsTask;
import unnamed.NaviBarCallback;
import unnamed.PreferenceHelper;
import unnamed.SystemUtils;

public class AutoCoolingSettingActivity extends BaseFrameActivity
{
    /**
     * One bar image per degree from 30 to 40. Index i stands for 30 + i degrees, so thresholdIndex
     * and the saved value must stay within 0..10 and 30..40.
     */
    public static final int[] thresholdBarIds = {R.id.iv_bar30, R.id.iv_bar31, R.id.iv_bar32, R.id.iv_bar33, R.id.iv_bar34, R.id.iv_bar35,
            R.id.iv_bar36, R.id.iv_bar37, R.id.iv_bar38, R.id.iv_bar39, R.id.iv_bar40};
    public List<AutoCoolingItem> items = new ArrayList<>();
    public List<AutoCoolingItem> extraItems = new ArrayList<>();
    /**
     * Every app entry the user has toggled, each added once. The whole list goes to saveIgnoreList
     * on every toggle.
     */
    public List<AutoCoolManager.AppItem> selectedSchedules = new ArrayList<>();

    public AutoCoolingAdapter adapter = null;
    public ListView listView = null;
    public int thresholdIndex = 0;
    /**
     * The last x position accepted by the threshold bar's touch handler, or -1 before the first
     * touch.
     */
    public float lastTouchX = -1;
    public boolean coolingEnabled = false;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        fitStatusBar = false;
        currentActivity = this;
        setContentView(R.layout.activity_auto_cooling_setting);

        // 阈值为 30~40 度, 下标从 0 开始
        thresholdIndex = PreferenceHelper.getInt("auto_cooling_threshold_value", 35) - 30;
        coolingEnabled = PreferenceHelper.getBoolean("auto_cooling_threshold_switch", false);
        items.add(new AutoCoolingItem(0));

        ((NaviBar)findViewById(R.id.navi_bar)).setListener(new NaviBarCallback(this));
        listView = findViewById(R.id.lv_list);
        adapter = new AutoCoolingAdapter();
        listView.setAdapter(adapter);
        MainHandler.post(new AutoCoolingRowsTask(this));
    }

    public static class AutoCoolingItem
    {
        /**
         * 0 selects the header layout and any other value the app-row layout. ListView needs this
         * to be below getViewTypeCount, so it is 0 or 1.
         */
        public int viewType = 0;
        public int position = 0;
        /**
         * Must be set for app rows, because getView reads its icon, label and ignored flag.
         */
        public AutoCoolManager.AppItem schedule;
        public ImageButton switchView;
        public ImageButton iconView;
        public TextView titleView;
        public TextView hintView;
        public View progressView;
        public View progressDisableView;

        public AutoCoolingItem(int viewType) {
            this.viewType = viewType;
        }
    }

    public class AutoCoolingAdapter extends BaseAdapter implements View.OnClickListener {
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).viewType;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The item itself is the holder, so its view references are bound again to the row on
            // every call instead of being kept in the view's tag.
            AutoCoolingItem holder = items.get(position);
            View v = convertView;
            int viewType = holder.viewType;

            if (viewType == 0) {
                if (v == null) {
                    v = LayoutInflater.from(SystemUtils.app).inflate(R.layout.item_auto_cooling, null);
                }
                holder.switchView = v.findViewById(R.id.ib_switcher);
                holder.hintView = v.findViewById(R.id.tv_hint);
                holder.titleView = v.findViewById(R.id.tv_title);
                holder.progressView = v.findViewById(R.id.ll_progress);
                holder.progressDisableView = v.findViewById(R.id.ll_progress_disable);

                if (position == 0) {
                    holder.titleView.setText(R.string.cooling_auto_title);
                    holder.hintView.setText(R.string.cooling_auto_threshold_hint);
                    holder.switchView.setImageResource(coolingEnabled ? R.drawable.on : R.drawable.off);
                    holder.progressView.setTag(holder);
                    if (coolingEnabled) {
                        holder.progressView.setVisibility(View.VISIBLE);
                        holder.progressDisableView.setVisibility(View.GONE);
                        // Only the bar for the saved threshold is made visible here. The touch
                        // handler hides the previous bar when the value changes.
                        holder.progressView.findViewById(thresholdBarIds[thresholdIndex]).setVisibility(View.VISIBLE);
                    } else {
                        holder.progressView.setVisibility(View.GONE);
                        holder.progressDisableView.setVisibility(View.VISIBLE);
                    }
                    holder.progressView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // The bar is split into 11 equal slots, one per degree; a width of
                            // 1100 px gives 100 px per slot.
                            float unitWidth = (float)v.getWidth() / (float)11;
                            boolean valid = event.getPointerCount() > 0;
                            if (!valid) return true;
                            float x = event.getX(0);
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                lastTouchX = event.getX();
                                valid = event.getPointerCount() > 0;
                            } else {
                                // A move, up or cancel event is dropped unless x has moved at
                                // least half a slot from the last accepted x. With 100 px slots
                                // and a last x of 550, a move to 590 is dropped and a move to 610
                                // is taken.
                                if (Math.abs(x - lastTouchX) < 0.5 * unitWidth) valid = false;
                            }
                            if (!valid) return true;
                            // Any other action, such as a secondary-pointer event, is consumed
                            // without changing anything.
                            if (event.getAction() != MotionEvent.ACTION_DOWN
                                    && event.getAction() != MotionEvent.ACTION_MOVE
                                    && event.getAction() != MotionEvent.ACTION_CANCEL
                                    && event.getAction() != MotionEvent.ACTION_UP) {
                                return true;
                            }
                            lastTouchX = x;
                            // x is divided by the slot width and clamped to 0..10. For example, x
                            // = 550 gives index 5, saved as 35 degrees; a drag past either end
                            // stays at 30 or 40.
                            int index = (int)(x / unitWidth);
                            if (index < 0) index = 0;
                            if (index > 10) index = 10;
                            if (index != thresholdIndex) {
                                v.findViewById(thresholdBarIds[thresholdIndex]).setVisibility(View.GONE);
                                thresholdIndex = index;
                                // Saved as degrees (index + 30), the same unit read in
                                // onSafeCreate.
                                PreferenceHelper.putValue("auto_cooling_threshold_value", index + 30, null);
                            }

                            View view = v.findViewById(thresholdBarIds[index]);
                            // The chosen bar is shown even when the index did not change.
                            if (!view.isShown()) view.setVisibility(View.VISIBLE);
                            return true;
                        }
                    });
                }
            } else {
                if (v == null) {
                    v = LayoutInflater.from(SystemUtils.app).inflate(R.layout.item_auto_cooling_wb, null);
                }
                holder.hintView = v.findViewById(R.id.tv_hint);
                holder.titleView = v.findViewById(R.id.tv_title);
                holder.switchView = v.findViewById(R.id.ib_switcher);
                holder.iconView = v.findViewById(R.id.ib_icon);
                holder.iconView.setImageDrawable(holder.schedule.icon);
                holder.hintView.setText(holder.schedule.label);
                // Only the first app row, at position 1, shows the section title.
                if (position == 1) {
                    holder.titleView.setVisibility(View.VISIBLE);
                } else {
                    holder.titleView.setVisibility(View.GONE);
                }

                // An app switch shows "on" only while its entry is ignored and auto cooling is
                // enabled. With cooling off, every app switch shows "off".
                if (holder.schedule.ignored && coolingEnabled) {
                    holder.switchView.setImageResource(R.drawable.on);
                } else {
                    holder.switchView.setImageResource(R.drawable.off);
                }
            }
            holder.switchView.setTag(holder);
            holder.position = position;
            // With cooling off, only the header switch keeps a click listener, so app switches
            // cannot be tapped.
            if (!coolingEnabled && position != 0) {
                holder.switchView.setOnClickListener(null);
            } else {
                holder.switchView.setOnClickListener(this);
            }

            return v;
        }

        @Override
        public void onClick(View view) {
            AutoCoolingItem item = (AutoCoolingItem)view.getTag();
            // The header switch flips coolingEnabled and saves it. It then either schedules auto
            // cooling or cancels the manager's timer and sets it to null.
            if (item.position == 0) {
                coolingEnabled = !coolingEnabled;
                PreferenceHelper.putValue("auto_cooling_threshold_switch", coolingEnabled, null);
                if (coolingEnabled) {
                    AutoCoolManager.getInstance().scheduleAutoCooling();
                } else {
                    AutoCoolManager manager = AutoCoolManager.getInstance();
                    Timer timer = manager.coolingTimer;
                    if (timer != null) {
                        timer.cancel();
                        manager.coolingTimer = null;
                    }
                }
            } else {
                AutoCoolManager.AppItem schedule = item.schedule;
                // Flips the entry's ignored flag. When cooling is off, the flag is set to false
                // instead of flipped.
                if (schedule.ignored || !coolingEnabled) {
                    item.schedule.ignored = false;
                } else {
                    item.schedule.ignored = true;
                }
                // Each entry is added only once, so saveIgnoreList always receives every entry
                // touched while this screen is alive.
                if (!selectedSchedules.contains(item.schedule)) selectedSchedules.add(item.schedule);
                AutoCoolManager.getInstance().saveIgnoreList(selectedSchedules);
            }
            // Redraws all rows so the switch images and click listeners match the new state.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
