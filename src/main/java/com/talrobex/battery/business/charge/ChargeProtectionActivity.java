/*
 * Shows the current battery and charging state above a list of past charge records. On create it
 * wires the views and a wrapped list adapter, and registers this activity with a ChargeProfile for
 * carrier type 18. Changes of that type are debounced through ActivityHandler into
 * updateChargeState, which reads the sticky battery broadcast and picks the texts to show. Each
 * onResume starts a ChargeRecordTask on a single-thread executor; the task reads the maintain
 * table, the charge-day table and each day's details, then onPostExecute copies the counts and
 * lists into the activity fields and the adapter. Those same fields go into and come back from the
 * saved instance state, so a recreated activity can show them before a new task finishes.
 */
package com.talrobex.battery.business.charge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrobex.battery.business.anim.AlphaInAnimationAdapter;
import com.talrobex.battery.business.anim.ItemAnimator;
import com.talrobex.battery.business.anim.ScaleInAnimationAdapter;
import com.talrobex.battery.business.charge.adapter.ChargeRecyclerViewAdapter;
import com.talrobex.battery.business.charge.chargerecord.PowerChargeDay;
import com.talrobex.battery.business.charge.chargerecord.PowerChargeDetail;
import com.talrobex.battery.business.view.ChargeButton;
import com.talrobex.battery.business.view.ContentRecyclerView;
import com.talrobex.battery.business.view.SimpleDividerItemDecoration;
import com.talrobex.battery.pctrl.batterystate.BatteryInfo;
import com.talrobex.battery.pctrl.monitor.Carrier;
import com.talrobex.framework.base.BaseFrameActivity;
import com.superpower.good.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BatteryWatcher;
import unnamed.ChannelUtil;
import unnamed.ChargeOffset;
import unnamed.ChargeProfile;
import unnamed.ChargeButtonClickListener;
import unnamed.ChargeButtonCallback;
import unnamed.ChargeDayDbHelper;
import unnamed.ChargeDetailLoader;
import unnamed.ChargeMaintainDbHelper;
import unnamed.ChargeMaintainManager;
import unnamed.Logger;
import unnamed.ScrollListener;
import unnamed.StringUtils;
import unnamed.SystemUtils;

public class ChargeProtectionActivity extends BaseFrameActivity implements BatteryWatcher.CarrierListener, BatteryWatcher.BatteryEventListener {
    /**
     * Bundle keys for the record results; KEY_MAINTAIN_DAYS holds the chargeDetails list, not a
     * list of days.
     */
    private static final String KEY_BOOST_COUNT = "KEY_BOOST_COUNT";
    private static final String KEY_HEALTH_COUNT = "KEY_HEALTH_COUNT";
    private static final String KEY_CHARGE_DAYS = "KEY_CHARGE_DAYS";
    private static final String KEY_MAINTAIN_DAYS = "KEY_MAINTAIN_DAYS";
    /**
     * The only message type the handler acts on; bursts of carrier changes collapse into one of
     * these.
     */
    private static final int MSG_UPDATE_CHARGE_STATE = 1;

    public ChargeButton chargeButton;
    public TextView doneText;
    public TextView chargeTimeText;
    public TextView mainTimeText;

    public ContentRecyclerView recyclerView;
    public View alphaBackground;
    public ChargeRecyclerViewAdapter adapter;

    /**
     * Filled either by a finished ChargeRecordTask or by onRestoreInstanceState; both counts stay
     * 0 until then.
     */
    public long boostCount;
    public long healthCount;
    public ArrayList<PowerChargeDay> chargeDays;
    public ArrayList<PowerChargeDetail> chargeDetails;
    /**
     * The task started by the latest onResume; it is cancelled and replaced on the next resume,
     * and cancelled on destroy.
     */
    public ChargeRecordTask recordTask;

    public BatteryWatcher presenter = null;
    /**
     * A single background thread, so a new record task queues behind any still-running one instead
     * of running beside it.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public ActivityHandler handler;

    /**
     * Reaches the activity through a weak reference, so a pending delayed message does not keep a
     * finished activity reachable.
     */
    public static class ActivityHandler extends Handler {
        public final WeakReference<ChargeProtectionActivity> activityRef;

        public ActivityHandler(ChargeProtectionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChargeProtectionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_CHARGE_STATE:
                    // The activity can be collected or destroyed during the 500 ms delay, so both
                    // are checked before any view is touched.
                    if (activityRef.get() != null && !activityRef.get().destroyed) {
                        activityRef.get().updateChargeState();
                    }
                    break;
            }
        }
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        fitStatusBar = false;
        currentActivity = this;
        setContentView(R.layout.activity_charge_protection);

        chargeButton = findViewById(R.id.charge_fragment_button); //电池信息
        chargeButton.setOnClickListener(new ChargeButtonClickListener(this));
        chargeButton.setCallback(new ChargeButtonCallback(this));
        doneText = findViewById(R.id.charge_done_text);
        chargeTimeText = findViewById(R.id.charge_time_text);
        mainTimeText = findViewById(R.id.main_time);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.getItemAnimator().setAddDuration(200);
        recyclerView.getItemAnimator().setRemoveDuration(200);
        ItemAnimator itemAnimator = new ItemAnimator(new AccelerateDecelerateInterpolator());
        recyclerView.setItemAnimator(itemAnimator);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        alphaBackground = findViewById(R.id.charge_alpha_bg);


        adapter = new ChargeRecyclerViewAdapter(this);
        // The adapter is wrapped twice (scale-in inside alpha-in); the recycler holds only the
        // outer wrapper, while showCharges is called on the inner adapter kept in the field.
        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapter);

        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(scaleInAnimationAdapter);
        recyclerView.setAdapter(animationAdapter);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        recyclerView.setOnScrolledListener(new ScrollListener(this));

        View otherContainer = findViewById(R.id.charge_other_container);
        recyclerView.setButtonRoot(otherContainer);
        recyclerView.setParent(findViewById(R.id.charge_fragment_root));

        handler = new ActivityHandler(this);
        presenter = new ChargeProfile(this);
        // The map has one entry, so only carrier type 18 is routed to onCarrierStateChanged.
        HashMap<Integer, BatteryWatcher.CarrierListener> map = new HashMap<>(1);
        map.put(18, this);
        ((ChargeProfile) presenter).listener = this;
        ((ChargeProfile) presenter).setCallbacks(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling with interrupt lets doInBackground stop at its next isCancelled check, and
        // AsyncTask then skips onPostExecute, so no results reach a destroyed activity.
        if (recordTask != null) {
            recordTask.cancel(true);
            recordTask = null;
        }
        if (executor != null) {
            // shutdownNow drops any queued task and interrupts the running one.
            executor.shutdownNow();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            boostCount = savedInstanceState.getLong(KEY_BOOST_COUNT);
            healthCount = savedInstanceState.getLong(KEY_HEALTH_COUNT);
            chargeDays = savedInstanceState.getParcelableArrayList(KEY_CHARGE_DAYS);
            chargeDetails = savedInstanceState.getParcelableArrayList(KEY_MAINTAIN_DAYS);
            // A restored state that never got chargeDays from a finished task leaves the adapter
            // untouched; chargeDetails may still be null when passed.
            if (adapter != null && chargeDays != null) {
                adapter.showCharges(boostCount, healthCount, chargeDays, chargeDetails);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A still-running task from an earlier resume is cancelled so only the newest task
        // delivers results; a finished one is simply replaced.
        if (recordTask != null && recordTask.getStatus() != AsyncTask.Status.FINISHED) {
            recordTask.cancel(true);
        }
        recordTask = new ChargeRecordTask(this);
        recordTask.executeOnExecutor(executor);
        // Refreshes the header at once instead of waiting for the first carrier change.
        updateChargeState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The lists may still be null if no task finished and nothing was restored; null is stored
        // and read back as null, which the restore path tolerates.
        if (outState != null) {
            outState.putLong(KEY_BOOST_COUNT, boostCount);
            outState.putLong(KEY_HEALTH_COUNT, healthCount);
            outState.putParcelableArrayList(KEY_CHARGE_DAYS, chargeDays);
            outState.putParcelableArrayList(KEY_MAINTAIN_DAYS, chargeDetails);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCarrierStateChanged(int carrierType, Carrier carrier) {
        if (carrierType == 18) {
            // Removing pending messages first debounces: several changes within 500 ms cause a
            // single refresh 500 ms after the last one.
            handler.removeMessages(MSG_UPDATE_CHARGE_STATE);
            Message message = handler.obtainMessage();
            message.what = MSG_UPDATE_CHARGE_STATE;
            handler.sendMessageDelayed(message, 500);
        }
    }

    public void updateChargeState() {
        BatteryInfo batteryInfo = SystemUtils.queryBatteryInfo();
        Context context = SystemUtils.app;
        Intent intent;
        boolean charging = false;
        if (context != null) {
            // Registering a null receiver only returns the last sticky ACTION_BATTERY_CHANGED
            // intent without subscribing; EXTRA_PLUGGED is nonzero for any power source.
            intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent != null && intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) {
                charging = true;
            }
        }

        // The plugged state from the broadcast replaces the charging value from queryBatteryInfo;
        // without a context, charging stays false and the not-charging branch runs.
        batteryInfo.charging = charging;
        chargeButton.setChargeLevel(batteryInfo.level);

        // Charging with an unknown status falls through to the not-charging texts.
        if (batteryInfo.charging && batteryInfo.status != BatteryManager.BATTERY_STATUS_UNKNOWN) {
            String timeString = null;
            long remainTimeInMinutes = ChargeOffset.getRemainTime();
            // No time text when the estimate is 0 or the level is already 100; timeString then
            // stays null and the state label is kept.
            if (remainTimeInMinutes != 0 && batteryInfo.level < 100) {
                // Example: 135 minutes gives hours 2 and minutes 15, shown as the hour text
                // followed by the minute text; 120 gives the hour text only, 45 the minute text
                // only.
                long minutes = remainTimeInMinutes % 60;
                long hours = remainTimeInMinutes / 60;
                if (hours > 0) {
                    timeString = getResources().getString(R.string.hour_format, hours);
                    if (minutes > 0) {
                        timeString = StringUtils.builder(timeString).append(getResources().getString(R.string.min_format, minutes)).toString();
                    }
                } else if (minutes > 0) {
                    timeString = getResources().getString(R.string.min_format, minutes);
                }
            }
            // Levels below 80 get the high-charging label, 80 to 99 the supple-charging label, 100
            // the full text; in the first two cases an existing estimate swaps the label for the
            // remaining-time label plus the time.
            if (batteryInfo.level < 80) {
                doneText.setVisibility(View.INVISIBLE);
                chargeTimeText.setVisibility(View.VISIBLE);
                chargeTimeText.setText(R.string.txt_battery_state_high_charging);
                mainTimeText.setVisibility(View.INVISIBLE);
                if (timeString != null) {
                    chargeTimeText.setText(R.string.charge_remain_time);
                    mainTimeText.setVisibility(View.VISIBLE);
                    mainTimeText.setText(timeString);
                }
            } else if (batteryInfo.level < 100) {
                doneText.setVisibility(View.INVISIBLE);
                chargeTimeText.setVisibility(View.VISIBLE);
                chargeTimeText.setText(R.string.txt_battery_state_supple_charging);
                mainTimeText.setVisibility(View.INVISIBLE);
                if (timeString != null) {
                    chargeTimeText.setText(R.string.charge_remain_time);
                    mainTimeText.setVisibility(View.VISIBLE);
                    mainTimeText.setText(timeString);
                }
            } else {
                mainTimeText.setVisibility(View.INVISIBLE);
                chargeTimeText.setVisibility(View.INVISIBLE);
                doneText.setVisibility(View.VISIBLE);
                doneText.setText(R.string.txt_battery_state_full);
            }
        } else {
            chargeTimeText.setVisibility(View.INVISIBLE);
            mainTimeText.setVisibility(View.INVISIBLE);
            doneText.setVisibility(View.VISIBLE);
            // Not charging: level 0 to 20 shows the low text, 21 to 50 the middle text, above 50
            // the enough text.
            if (batteryInfo.level <= 20) {
                doneText.setText(this.getText(R.string.charge_low_battery));
            } else if (batteryInfo.level <= 50) {
                doneText.setText(this.getText(R.string.charge_middle_battery));
            } else {
                doneText.setText(this.getText(R.string.charge_enough_battery));
            }
        }
    }


    /**
     * Builds results in its own fields off the main thread and hands them over only in
     * onPostExecute, so the activity's fields change only on the main thread.
     */
    public static class ChargeRecordTask extends AsyncTask<Void, Void, Void> {

        public long boostCount = 0;
        public long healthCount = 0;
        public ArrayList<PowerChargeDay> chargeDays = new ArrayList<>();
        public ArrayList<PowerChargeDetail> chargeDetails = new ArrayList<>();

        public WeakReference<ChargeProtectionActivity> activityRef;

        public ChargeRecordTask(ChargeProtectionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public Void doInBackground(Void... voids) {
            Logger.log("dev_charge","ChargeRecordTask  doInBackground");
            Context context = SystemUtils.app;

            // boostCount is the number of maintain rows whose maintain_time holds at least one
            // nonzero number; the break stops at the first one, so each row adds at most 1.
            // Example: "0;x;5" counts once (x is logged and skipped), "0;0" not at all.
            int count = 0;
            ChargeMaintainManager maintainManager = new ChargeMaintainManager(context);
            ChargeMaintainDbHelper dbHelper = new ChargeMaintainDbHelper(context);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String sql = "select * from charge_maintain_db";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int timeIndex = cursor.getColumnIndex("maintain_time");
                    if (timeIndex != -1) {
                        String allTimesInMills = cursor.getString(timeIndex);
                        String[] timestamps = allTimesInMills.split(";");
                        for (String timestamp : timestamps) {
                            long chargeTime;
                            try {
                                chargeTime = Long.parseLong(timestamp);
                                if (chargeTime != 0) {
                                    count++;
                                    break;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                cursor.close();
            }
            db.close();
            boostCount = count;

            // Cancellation is checked only between stages; the maintain query always runs to its
            // end.
            if (isCancelled()) {
                return null;
            }

            ChargeDayDbHelper dayDbHelper = new ChargeDayDbHelper(context);
            // The local list shadows the field while it is filled, then replaces the field's
            // initial empty list.
            ArrayList<PowerChargeDay> chargeDays = new ArrayList<>();
            SQLiteDatabase dayDb = dayDbHelper.getReadableDatabase();
            String daySql = "select * from charge_day_db";
            Cursor dayCursor = dayDb.rawQuery(daySql, null);
            if (dayCursor != null) {
                while (dayCursor.moveToNext()) {
                    long day = dayCursor.getLong(dayCursor.getColumnIndex("charge_day"));
                    PowerChargeDay chargeDay = new PowerChargeDay();
                    chargeDay.setDay(day);
                    chargeDays.add(chargeDay);
                }
                dayCursor.close();
            }
            dayDb.close();
            dayDbHelper.close();
            this.chargeDays = chargeDays;

            // Checked before each day, so a cancelled task stops without loading further details.
            for (PowerChargeDay chargeDay : chargeDays) {
                if (isCancelled()) {
                    return null;
                }
                ChargeDetailLoader detailLoader = new ChargeDetailLoader(context);
                ArrayList<PowerChargeDetail> details = detailLoader.loadDetails(chargeDay);
                if (details.size() > 0) {
                    for (PowerChargeDetail detail : details) {
                        int startLevel = detail.startLevel;
                        int endLevel = detail.endLevel;

                        // A detail counts toward healthCount when it started below 20 and reached
                        // 100; on the "ruirui" channel it also counts when it started below 80 and
                        // gained at least one level. Example: 15 to 100 counts on every channel,
                        // 50 to 51 only there, 85 to 100 nowhere.
                        if (startLevel < 20 && endLevel >= 100) {
                            healthCount++;
                        } else {
                            if ("ruirui".equals(ChannelUtil.getChannel())) {
                                if (endLevel - startLevel >= 1 && startLevel<80) {
                                    healthCount++;
                                }
                            }
                        }
                        // Only details with samples are kept for the list, while healthCount also
                        // includes those without samples.
                        if (detail.samples != null && detail.samples.size() > 0) {
                            chargeDetails.add(detail);
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Results are dropped if the task was cancelled or the activity has been collected.
            if (!isCancelled() && activityRef != null && activityRef.get() != null) {
                ChargeProtectionActivity activity = activityRef.get();
                activity.boostCount = boostCount;
                activity.healthCount = healthCount;
                activity.chargeDays = chargeDays;
                activity.chargeDetails = chargeDetails;
                if (activity.adapter != null) {
                    activity.adapter.showCharges(boostCount, healthCount, chargeDays, chargeDetails);
                }
            }
        }
    }

    /**
     * No reaction here; only carrier state changes of type 18 trigger a refresh.
     */
    @Override
    public void onCarrierChanged(Carrier carrier) {

    }

    @Override
    public void onBatteryEvent(int event, Carrier carrier) {

    }
}
