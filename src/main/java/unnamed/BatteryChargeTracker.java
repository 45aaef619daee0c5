/*
 * Singleton listener that turns battery readings from a Carrier into stored records and preference
 * flags. Each type-0 reading first goes to recordStatusChange, which times single-percent steps
 * and appends them to a "charging" or "discharging" file in the app files directory. The reading
 * then updates the healthful-charging preference flags, may show a full-charge notice outside a
 * quiet window, and times plug-in sessions, saving average milliseconds per percent through
 * ChargeRecordWriter. Types 16 and 17 only maintain the sp_key_dissmiss_by_charging flag. context
 * must be set before readings arrive, and estimateChargeDuration needs batteryWatcher to be a
 * ChargeProfile.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrobex.battery.pctrl.batterystate.BatteryInfo;
import com.talrobex.battery.pctrl.monitor.Carrier;
import com.talrobex.battery.util.AppConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Date;

public class BatteryChargeTracker implements BatteryWatcher.CarrierListener, BatteryWatcher.BatteryEventListener {

    public BatteryInfo batteryInfo;
    public static volatile BatteryChargeTracker instance = null;
    public Context context = null;
    public Carrier carrier = null;

    public byte chargeStatus = 125;
    /**
     * lastLevel, lastStatus and lastChargeType together let a type-0 reading that repeats the
     * previous one return before the notification and session logic.
     */
    public int lastLevel = 0;
    public byte lastStatus = 1;
    public byte lastChargeType = 125;//用来记录上一次的充电类型

    /**
     * Set when a plugType other than 125 is seen and cleared when 125 returns; while it is set, no
     * new session start is taken.
     */
    public boolean isCharging = false;//用来控制充电事件的开始和结束

    public long chargeStartTime;//充电开始的时间戳,毫秒单位
    public int startLevel;//开始充电的电量
    public long lastEventTime;//充电结束的时间戳
    public int endLevel;//结束充电时的电量
    public byte chargeType;//充电类型
    /**
     * Only bounded in this class: after each processed reading, values above 100 are divided by
     * 10.
     */
    public int sampleCount;

    public ChargeNotifier notifier = null;

    /**
     * Time in ms of the last full-charge check that passed the 30-minute throttle; 0 lets the
     * first check through.
     */
    public long lastNotifyTime = 0;

    public BatteryWatcher batteryWatcher = null;

    /**
     * Double-checked lazy init; the field is volatile, so the unlocked first check never sees a
     * half-built instance, and the locked second check makes sure one instance is built.
     */
    public static BatteryChargeTracker getInstance() {
        if (instance != null)
            return instance;
        synchronized (BatteryChargeTracker.class) {
            if (instance != null)
                return instance;
            instance = new BatteryChargeTracker();
            return instance;
        }
    }

    // 上次记录的电量
    public int currentLevel = -1;
    // 上次记录的状态
    public int currentStatus = 125;
    // 记录上次电量/状态的时间
    public Date statusSince = null;

    @Override
    public void onCarrierChanged(Carrier carrier) {
        this.carrier = carrier;
        this.batteryInfo = carrier.batteryInfo;
    }

    // 电量连续变化1%时，把所用时间写入充电/放电记录文件
    public final void recordStatusChange(byte status, int level) {
        // Every path ends with currentLevel = level and statusSince = now, so each call becomes
        // the baseline for the next. A line is written only when the same status is seen twice in
        // a row and the level moved by exactly one percent in the expected direction.
        Date now = new Date();
        // A status change restarts timing from this reading without writing anything.
        if (currentStatus != status) {
            currentStatus = status;
            statusSince = now;
            currentLevel = level;
        } else if (currentLevel >= 0 && statusSince != null) {
            switch (status) {
                case 0:
                    // Status 0 counts only a rise of exactly one, e.g. 50 then 51; a jump to 52 or
                    // a drop just resets the baseline.
                    if (1 != level - currentLevel) {
                        currentLevel = level;
                        statusSince = now;
                        return;
                    }
                    break;
                case 1:
                case 2:
                    // Statuses 1 and 2 count only a drop of exactly one, e.g. 51 then 50.
                    if (-1 != level - currentLevel) {
                        currentLevel = level;
                        statusSince = now;
                        return;
                    }
                    break;
                // Any other status is never timed.
                default:
                    currentLevel = level;
                    statusSince = now;
                    return;
            }
            long diff = now.getTime() - statusSince.getTime();
            // Steps that took no time, or 12 hours (43,200,000 ms) or more, are dropped without
            // writing.
            if (diff <= 0 || diff >= 43200000L) {
                currentLevel = level;
                statusSince = now;
                return;
            }
            String fileName;
            if (status == 0) {
                fileName = "charging";
            } else {
                fileName = "discharging";
            }
            BufferedWriter writer = null;
            // File writes are serialized on RecordFileLock.class, so writers that lock the same
            // class do not interleave lines.
            synchronized (RecordFileLock.class) {
                try {
                    File dataDir = context.getFilesDir();
                    // With no files directory nothing is written, but the baseline still advances.
                    if (dataDir == null) {
                        currentLevel = level;
                        statusSince = now;
                        return;
                    }
                    File dataFile = new File(dataDir, fileName);
                    boolean newFile = false;
                    // A new file gets the current epoch-millisecond time as its first line, ahead
                    // of the step lines.
                    if (!dataFile.isFile()) {
                        dataFile.createNewFile();
                        newFile = true;
                    }
                    // Opened in append mode so earlier steps are kept.
                    FileOutputStream out = new FileOutputStream(dataFile, true);
                    writer = new BufferedWriter(new OutputStreamWriter(out));
                    if (newFile) {
                        writer.write(String.format("%d\n", now.getTime()));
                    }
                    // The line format is "<ms> from<old>%to<new>%", e.g. "61234 from50%to51%". The
                    // time written is the measured diff adjusted by estimateChargeDuration, not
                    // the raw diff.
                    writer.write(String.format("%d from%d%%to%d%%\n", Long.valueOf(estimateChargeDuration(diff)),
                            Integer.valueOf(currentLevel), Integer.valueOf(level)));
                } catch (Exception e) {
                } finally {
                    // Runs even when writing failed, because the empty catch swallows every
                    // exception, including any thrown by estimateChargeDuration; such a failure
                    // loses only this one line.
                    currentLevel = level;
                    statusSince = now;
                    if (null != writer) {
                        try {
                            writer.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        } else {
            currentLevel = level;
            statusSince = now;
        }
    }

    /**
     * Adds option-dependent amounts to the measured step time. Each enabled option adds its fixed
     * amount to adjust, which is scaled by the app's charge factor; a screen term and a global
     * offset are added, and the sum is clamped at zero. Example: with wifi and GPS on, adjust is
     * 285; with a charge factor of 100 this adds 285*60000*100/1200/100 = 14,250 ms to batInMilli.
     */
    public final long estimateChargeDuration(long batInMilli) {
        // Throws ClassCastException unless batteryWatcher is a ChargeProfile.
        ChargeProfile.Options options = ((ChargeProfile) batteryWatcher).estimator;
        long adjust = 0;
        if (options.wifiEnabled) {
            adjust += 150;
        }
        if (options.mobileEnabled) {
            adjust += 165;
        }
        if (options.gpsEnabled) {
            adjust += 135;
        }
        if (options.bluetoothEnabled) {
            adjust += 40;
        }
        if (options.keypressFeedback) {
            adjust += 0;
        }
        if (options.airplaneMode) {
            adjust += 315;
        }

        // The divisions run left to right after the full product, so small adjust values keep
        // their precision; the arithmetic is long because adjust is long.
        long realMinutes = adjust * 60 * 1000 * AppConfig.getInstance(context).getChargeFactor() / 1200 / 100 + batInMilli;

        // Screen term: getScreenScore times capacityBase, converted with the same 60000/1200/100
        // scaling and rounded to whole ms.
        realMinutes += Math.round(options.getScreenScore() * options.capacityBase * 60000.0 / 1200 / 100);
        realMinutes += ChargeOffset.getOffset();
        // A negative total is returned as 0.
        return realMinutes > 0 ? realMinutes : 0;
    }

    @Override
    public void onCarrierStateChanged(int type, Carrier carrier) {
        this.carrier = carrier;
        // A null carrier clears the stored carrier but keeps the previous batteryInfo.
        if (carrier == null)
            return;
        this.batteryInfo = carrier.batteryInfo;

        // Once a full charge has been latched, later readings are forced to status 3. The write
        // goes into the carrier's own BatteryInfo object, since the field holds the same
        // reference.
        if (batteryInfo != null && ChargeAlarmState.getInstance(context).fullyCharged == true) {
            batteryInfo.status = 3;
        }

        switch (type) {

            case 16: {
                // Type 16 does nothing when the charging switch is off or there is no battery
                // info.
                boolean isSwitchOn = PreferenceHelper.getBoolean("sp_key_charging_switch", true);
                BatteryInfo batteryInfo = this.batteryInfo;
                if (!isSwitchOn || batteryInfo == null) {
                    return;
                }
                // plugType 0, 1 and 2 may set the dismiss flag; any other plug type clears it.
                switch (batteryInfo.plugType) {
                    case 0:
                    case 1:
                    case 2: {
                        //充电，如果是未忽略状态
                        boolean isDismissByCharging = PreferenceHelper.getBoolean("sp_key_dissmiss_by_charging", true);
                        if (!isDismissByCharging) {
                            int status = batteryInfo.status;
                            // A flag that is still false becomes true once status is 0 or 3; a
                            // flag that is already true is left alone.
                            boolean isCharged = status == 0 || status == 3;
                            //已经充电完成，则设置为忽略状态
                            if (isCharged) {
                                PreferenceHelper.putBoolean("sp_key_dissmiss_by_charging", true, null);
                            }
                        }
                        break;
                    }
                    default: {
                        //未充电，设置为未忽略状态
                        PreferenceHelper.putBoolean("sp_key_dissmiss_by_charging", false, null);
                        break;
                    }
                }
                break;
            } case 17: {
                // Type 17 always clears the dismiss flag.
                PreferenceHelper.putBoolean("sp_key_dissmiss_by_charging", false, null);
                break;
            } case 0: {
                // Like type 16, a reading without battery info does nothing.
                if (batteryInfo == null) {
                    return;
                }
                // File timing runs before the duplicate check below, so even repeated readings
                // advance its baseline.
                recordStatusChange(batteryInfo.status, batteryInfo.level);
                // Level 20 or less sets the healthful flag, but the last step below clears it
                // again unless status is 0. Example: level 15 with status 1 ends with the flag
                // false; level 15 with status 0 ends with it true.
                if (this.batteryInfo.level <= 20) {
                    AppConfig append = AppConfig.getInstance(context);
                    SharedPreferences.Editor edit = append.preferences.edit();
                    edit.putBoolean("app.healful.charging.status", true);
                    edit.apply();
                }
                if (this.batteryInfo != null) {
                    this.chargeStatus = this.batteryInfo.status;
                    if (AppConfig.getInstance(context).preferences.getBoolean("app.healful.charging.status", false)) {
                        // With the flag set, a reading at status 3 or level 100 stamps the current
                        // time and resets the term to 0; any other non-0 status clears the flag.
                        if (this.chargeStatus != 3 && this.batteryInfo.level < 100) {
                            if (this.chargeStatus != 0) {
                                AppConfig append = AppConfig.getInstance(context);
                                SharedPreferences.Editor edit = append.preferences.edit();
                                edit.putBoolean("app.healful.charging.status", false);
                                edit.apply();
                            }
                        } else {
                            AppConfig sConfig = AppConfig.getInstance(context);
                            Logger.log("AppConfig", " set healthful chargingstamp ");
                            SharedPreferences.Editor edit = sConfig.preferences.edit();
                            edit.putLong("app.healful.charging.timestamp", System.currentTimeMillis());
                            edit.putInt("app.healful.charging.term", 0);
                            edit.apply();
                        }
                    } else if (this.chargeStatus == 0 && this.batteryInfo.level <= 20) {
                        AppConfig append = AppConfig.getInstance(context);
                        SharedPreferences.Editor edit = append.preferences.edit();
                        edit.putBoolean("app.healful.charging.status", true);
                        edit.apply();
                    }
                    // Runs last, so a non-0 status always leaves the flag false, while a status-3
                    // reading still keeps the timestamp written just before.
                    if (this.chargeStatus != 0) {
                        AppConfig append = AppConfig.getInstance(context);
                        SharedPreferences.Editor edit = append.preferences.edit();
                        edit.putBoolean("app.healful.charging.status", false);
                        edit.apply();
                    }
                }
                // Returns only when level, status and plugType all match the last processed
                // reading. lastChargeType is updated only at the end, so this skip leaves it
                // unchanged too.
                if (lastLevel == batteryInfo.level && batteryInfo.status == lastStatus &&
                        batteryInfo.plugType == lastChargeType) {
                    return;
                }
                lastLevel = batteryInfo.level;
                lastStatus = batteryInfo.status;

                boolean isSwitchOn = PreferenceHelper.getBoolean("sp_key_low_power_notify_switch", true);
                if (isSwitchOn && (batteryInfo.status == 1
                        || batteryInfo.status == 2 || batteryInfo.status == 125)) {
                    PreferenceHelper.getInt("sp_key_low_power_notify_value", 30);
                }
                //电量为100的时候检查一下充电状态，如果处于充电中，弹出满电提示框
                if (batteryInfo.level == 100 && PowerUtils.isCharging()) {
                    ChargeAlarmState.getInstance(context).fullyCharged = true;
                    boolean isFullSwitchOn = PreferenceHelper.getBoolean("sp_key_charging_full_switch", true);
                        // Throttle: this check passes at most once every 30 minutes (1,800,000
                        // ms).
                        if (   isFullSwitchOn &&  lastNotifyTime +1800000L< System.currentTimeMillis()) {
                            Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                            //无忧充电时间区域
                            int beginHour, beginMin, endHour, endMin;
                            // The quiet-window bounds come from preferences and all default to 0,
                            // giving a window from 00:00 to 00:00.
                            beginHour = PreferenceHelper.getInt("SP_KEY_NO_CHARGE_NOTIFY_BEGIN_HOUR", 0);
                            beginMin = PreferenceHelper.getInt("SP_KEY_NO_CHARGE_NOFITY_BEGIN_MIN", 0);
                            endHour = PreferenceHelper.getInt("SP_KEY_NO_CHARGE_NOTIFY_END_HOUR", 0);
                            endMin = PreferenceHelper.getInt("SP_KEY_NO_CHARGE_NOTIFY_END_MIN", 0);
                            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                            Calendar currentCalendar = Calendar.getInstance();
                            currentCalendar.setTime(curDate);
                            int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
                            int currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
                            // Both bounds start as today's date with the stored hour and minute,
                            // in the default time zone.
                            Date beginDate = new Date();
                            beginDate.setHours(beginHour);
                            beginDate.setMinutes(beginMin);
                            beginDate.setSeconds(0);
                            Calendar beginCalendar = Calendar.getInstance();
                            beginCalendar.setTime(beginDate);
                            Date endDate = new Date();
                            endDate.setHours(endHour);
                            endDate.setMinutes(endMin);
                            endDate.setSeconds(0);
                            Calendar endCalendar = Calendar.getInstance();
                            endCalendar.setTime(endDate);

                            //开始时间再夜里，结束时间在白天
                            if (beginHour < 3 && beginHour >= 0) {
                                //当前时间再夜里
                                if (currentHour <= endHour && currentHour >= 0) {
                                    beginCalendar.set(Calendar.DAY_OF_YEAR, currentDay);
                                    endCalendar.set(Calendar.DAY_OF_YEAR, currentDay);
                                } else {
                                    //当前时间在白天
                                    beginCalendar.set(Calendar.DAY_OF_YEAR, currentDay + 1);
                                    endCalendar.set(Calendar.DAY_OF_YEAR, currentDay + 1);
                                }
                            }


                            //开始时间再夜里，结束时间在夜里
                            if (beginHour >= 21) {
                                //当前时间再夜里
                                if (currentHour <= endHour && currentHour >= 0) {
                                    beginCalendar.set(Calendar.DAY_OF_YEAR, currentDay - 1);
                                    endCalendar.set(Calendar.DAY_OF_YEAR, currentDay);
                                } else {
                                    //当前时间在白天
                                    beginCalendar.set(Calendar.DAY_OF_YEAR, currentDay);
                                    endCalendar.set(Calendar.DAY_OF_YEAR, currentDay + 1);

                                }
                            }

                            // The notice is shown unless now is strictly after the start and
                            // strictly before the end.
                            if (!currentCalendar.after(beginCalendar) || !currentCalendar.before(endCalendar)) {
                                ChargeNotifier.notifyFullCharge();
                            }

                            // Set even when the quiet window suppressed the notice, so the
                            // 30-minute wait restarts either way.
                            lastNotifyTime = System.currentTimeMillis();
                        }
                        // At 100% the running session is closed out if it gained at least 10
                        // points from a nonzero start. isCharging stays true, so a new session
                        // begins only after a reading with plugType 125.
                        lastEventTime = System.currentTimeMillis();
                        endLevel = batteryInfo.level;
                        if (startLevel!=0&&( endLevel - startLevel >= 10)) {
                            ChargeRecordWriter writer = new ChargeRecordWriter(context);
                            // Average ms per percent, dividing by points gained plus one. Example:
                            // 40% to 100% in 3,660,000 ms gives 3,660,000 / 61 = 60,000.
                            long timeDiff = (lastEventTime - chargeStartTime) / (endLevel - startLevel + 1);
                            writer.save(chargeType, timeDiff);
                            // Clearing startLevel to 0 stops the unplug branch below from saving
                            // the same session again.
                            chargeStartTime = 0;
                            lastEventTime = 0;
                            startLevel = 0;
                            endLevel = 0;
                        }
                    }
                //充电开始
                if ((!isCharging && batteryInfo.plugType != 125)) {
                    isCharging = true;
                    chargeStartTime = System.currentTimeMillis();
                    startLevel = batteryInfo.level;
                    chargeType = batteryInfo.plugType;
                }//充电完成
                else if (isCharging && batteryInfo.plugType == 125) {
                    isCharging = false;
                    lastEventTime = System.currentTimeMillis();
                    endLevel = batteryInfo.level;
                    if (startLevel !=0 && ( endLevel - startLevel >= 10)) {
                        ChargeRecordWriter writer = new ChargeRecordWriter(context);
                        long timeDiff = (lastEventTime - chargeStartTime ) / (endLevel - startLevel + 1);
                        writer.save(chargeType, timeDiff);
                        chargeStartTime = 0;
                        lastEventTime = 0;
                        startLevel = 0;
                        endLevel = 0;
                    }

                }
                lastChargeType = batteryInfo.plugType;
                // Once sampleCount passes 100 it is divided by ten, e.g. 250 becomes 25.
                sampleCount = sampleCount > 100?sampleCount/10:sampleCount;

                break;
            }
        }
    }

    synchronized public BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    @Override
    public void onBatteryEvent(int type, Carrier carrier) {


    }


}
