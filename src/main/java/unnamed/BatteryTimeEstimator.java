package unnamed;

import android.os.RemoteException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Date;

public abstract class BatteryTimeEstimator {
    public static volatile long lastEstimateTime;
    public static volatile long lastUpdateTime;
    public static final long[] levelTable;
    public boolean airplaneMode;
    public boolean bluetoothEnabled;
    public boolean charging;
    public int chargeLevel;
    public int capacityBase;
    public int capacityPercent;
    public boolean gpsEnabled;
    public boolean keypressFeedback;
    public boolean mobileEnabled;
    public boolean powerSaveMode;
    public int screenBrightness;
    public boolean wifiEnabled;

    static {
        levelTable = new long[]{0, 12, 18, 27, 37, 44, 51, 59, 70, 98, 119, 291, 466, 676, 821, 1054, 1217, 1406, 1608, 1835};
        lastUpdateTime = -1;
        lastEstimateTime = -1;
    }

    /**
     * The defaults are full charge, every radio and feature off, and a capacity base of 1200,
     * which is the base at which timeAtLevel returns table values unscaled.
     */
    public BatteryTimeEstimator() {
        this.capacityPercent = 100;
        this.wifiEnabled = false;
        this.mobileEnabled = false;
        this.gpsEnabled = false;
        this.bluetoothEnabled = false;
        this.keypressFeedback = false;
        this.screenBrightness = 0;
        this.airplaneMode = false;
        this.capacityBase = 1200;
    }

    public final long timeAtLevel(int level) {
        Logger.log("available_time", "\u7535\u91cf\u5360\u6bd4 level = " + level);
        // Zero or negative levels short-circuit to 0 before any table access.
        if (level <= 0) {
            return 0L;
        }
        long seconds;
        // Levels 1 to 9 read the first ten table entries directly; only levels 10 to 99
        // interpolate, over entries 10 to 19.
        if (level < 10) {
            seconds = levelTable[level];
        } else if (level < 100) {
            // linear interpolation between the table entries of two neighbouring tens
            int tens = level / 10;
            // For level 45, tens is 4, so the value runs from entry 13 (676) toward entry 14
            // (821): 676 + 145*5/10 = 748.
            seconds = levelTable[tens + 9] + (((levelTable[(tens + 9) + 1] - levelTable[tens + 9]) * ((long) (level % 10))) / 10);
        } else {
            seconds = levelTable[19];
        }
        Logger.log("available_time", "mCapBase = " + this.capacityBase);
        // The table value scales linearly with capacityBase, e.g. 748 * 2400 / 1200 = 1496.
        return (seconds * ((long) this.capacityBase)) / 1200L;
    }

    public long estimateDischargeTime() {
        Date now = new Date();
        CapacityService capacityService = null;
        // Inside the server process the local instance is used; elsewhere the service is looked up
        // through the binder hub, and a lookup failure leaves it null so the file history is used
        // instead.
        if (AdUtils.isServerProcess()) {
            capacityService = CapacityServiceImpl.getInstance();
        } else {
            try {
                capacityService = CapacityService.Stub.asInterface(BinderHub.serviceManager.getService("com.qihoo360.mobilesafe.opti.powerctl.util.ICapacityImpl"));
            } catch (RemoteException e) {
            }
        }
        if (capacityService != null) {
            try {
                long capacity = capacityService.getDischargeRate();
                // A cached rate is in milliseconds per percent, so percent times rate over 60000
                // gives minutes; a zero or negative rate falls through to the file.
                if (0L < capacity) {
                    return (((long) this.capacityPercent) * capacity) / 60000L;
                }
            } catch (RemoteException e) {
            }
        }
        BufferedReader reader = null;
        int len = 0;
        int starCount = 0;
        int starSum = 0;
        long timeWithoutStars = 0;
        long prevTime = 0;
        long estimate;
        try {
            try {
                File filesDir = SystemUtils.app.getFilesDir();
                if (filesDir == null) {
                    estimate = timeAtLevel(this.capacityPercent);
                } else {
                    File file = new File(filesDir, "discharging");
                    if (!file.isFile()) {
                        estimate = timeAtLevel(this.capacityPercent);
                    } else {
                        // first line: timestamp; further lines: "<ms per percent>" or "<avg ms per percent> *<count>"
                        reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                        // A missing or non-numeric first line throws, and the outer catch falls
                        // back to the table estimate.
                        prevTime = Long.valueOf(reader.readLine());
                        boolean sawStar = false;
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            // Only the first space-separated token is the value; a starred line
                            // weighs it by the count after the asterisk.
                            long val = Long.valueOf(line.split(" ")[0]);
                            len++;
                            if (line.contains("*")) {
                                int count = Integer.valueOf(line.split("\\*")[1]);
                                starSum += count;
                                starCount++;
                                // With lines "120000" and "90000 *3", the sum is 120000 + 270000 =
                                // 390000 over a weight of 4.
                                timeWithoutStars += count * val;
                                sawStar = true;
                            } else {
                                timeWithoutStars += val;
                            }
                        }
                        if (now.getTime() < prevTime) {
                            // timestamp lies in the future: discard the history
                            reader.close();
                            file.delete();
                            reader = null;
                            estimate = timeAtLevel(this.capacityPercent);
                        } else if (!sawStar && (259200000L > now.getTime() - prevTime || len < 100)) {
                            // not enough history yet (less than 3 days or fewer than 100 samples)
                            estimate = timeAtLevel(this.capacityPercent);
                        } else {
                            // Each plain line weighs 1 and each starred line weighs its count, so
                            // the example gives 2 - 1 + 3 = 4 and 97500 ms per percent.
                            long divisor = len - starCount + starSum;
                            // Milliseconds per percent, the weighted mean of all lines; a value of
                            // 12 hours or more per percent drops the history below.
                            long msPerPercent = timeWithoutStars / divisor;
                            if (msPerPercent >= 43200000L) {
                                reader.close();
                                file.delete();
                                reader = null;
                                // The discarded history is not compacted back into the file below.
                                len = 0;
                                estimate = timeAtLevel(this.capacityPercent);
                            } else {
                                // At 50 percent the example yields 50 * 97500 / 60000 = 81
                                // minutes.
                                estimate = ((long) this.capacityPercent) * msPerPercent / 60000L;
                                if (capacityService != null) {
                                    try {
                                        capacityService.setLastUpdateTime(now.getTime());
                                        // The rate cached here is what the service branch at the
                                        // top of this method returns first on later calls.
                                        capacityService.setDischargeRate(timeWithoutStars / divisor);
                                    } catch (RemoteException e) {
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception fExc) {
                estimate = timeAtLevel(this.capacityPercent);
            }
        } finally {
            // A failure to close replaces whatever estimate was computed with the table estimate.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    estimate = timeAtLevel(this.capacityPercent);
                }
            }
        }
        // The lock on the class serializes rewrites of the shared history file across instances in
        // this process.
        synchronized (BatteryTimeEstimator.class) {
            // compact the history into a single averaged line once it is large and older than 7 days
            if (len >= 100 && 604800000L <= now.getTime() - prevTime) {
                BufferedWriter writer = null;
                try {
                    File filesDir = SystemUtils.app.getFilesDir();
                    if (filesDir != null) {
                        File file = new File(filesDir, "discharging");
                        // Deleting and recreating the file before opening it for append makes the
                        // write start from an empty file.
                        file.delete();
                        file.createNewFile();
                        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
                        // The new timestamp restarts the age, so another compaction needs 7 more
                        // days and 100 lines.
                        writer.write(now.getTime() + "\n");
                        int count = len - starCount + starSum;
                        // The count carries the total weight forward, so averages over the old
                        // samples keep their weight against new lines.
                        writer.write(timeWithoutStars / count + " *" + count + "\n");
                    }
                } catch (Exception e) {
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            return estimate;
        }
    }

    public long computeTotalTime() {
        long baseCap = estimateDischargeTime();
        long wifi = ((long) (this.wifiEnabled ? 1 : 0)) * 150;
        long mobile = ((long) (this.mobileEnabled ? 1 : 0)) * 165;
        long gps = ((long) (this.gpsEnabled ? 1 : 0)) * 135;
        long bluetooth = ((long) (this.bluetoothEnabled ? 1 : 0)) * 40;
        long keypressFeedback = ((long) (this.keypressFeedback ? 1 : 0)) * 0;
        long airplaneMode = ((long) (this.airplaneMode ? 1 : 0)) * 315;
        long equalBright = getScreenScore();// 获取亮度分数；
        // Each enabled feature costs its score scaled by percent and capacityBase / 1200, over
        // 100; airplane mode is subtracted inside the bracket, so it adds time. With wifi on at 50
        // percent and base 1200, 150 * 50 / 100 = 75 minutes are removed.
        long expDischargeMin = baseCap - (wifi + mobile + gps + bluetooth + keypressFeedback - airplaneMode) * this.capacityPercent * this.capacityBase / 1200L / 100L
                - Math.round(this.capacityPercent * equalBright * this.capacityBase / 1200.0 / 100.0);
        long preEnerSav = ChargeOffset.getLastSaveDuration();
        // The previous power-saving duration is added inside this log argument, so the total
        // depends on this call being made.
        Logger.log("available_time", "baseCap = " + baseCap, "wifiScore = " + wifi, "mobileScore = " + mobile, "gpsScore = " + gps, "btScore(蓝牙) = " + bluetooth, "fbScore(按键反馈) = " + keypressFeedback, "airplaneScore = " + airplaneMode, "屏幕亮度 = " + this.screenBrightness, "屏幕亮度分数 = " + equalBright, "上次省电优化的时长 = " + preEnerSav, "总时长 = " + (expDischargeMin += preEnerSav));
        // Penalties larger than the base estimate would go negative, so the result is clamped at
        // zero.
        if (expDischargeMin <= 0) {
            return 0;
        }
        return expDischargeMin;
    }

    public static long brightnessScore(int percent) {
        // Minus one is taken as its own case with a fixed score of 100, separate from the
        // percentage bands.
        if (percent == -1) {
            return 100;
        }
        // The bands are inclusive at their upper bound: 25 gives 0, 50 gives 190, 60 gives 250,
        // and anything above 75 gives 310.
        return percent <= 25 ? 0 : percent <= 50 ? 190 : percent <= 75 ? 250 : 310;
    }

    /**
     * The value returned here is the screen score that computeTotalTime subtracts, scaled by
     * percent and capacity base.
     */
    public abstract long getScreenScore();
}
