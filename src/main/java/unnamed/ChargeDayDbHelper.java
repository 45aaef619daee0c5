package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talrobex.battery.business.charge.chargerecord.PowerChargeDay;
import com.talrobex.battery.business.charge.chargerecord.PowerChargeDetail;

/**
 * Database of finished charges: charge_day_db lists the days (start of day, ms) that had a charge,
 * charge_detail_db holds each charge with its day, times, levels and the times of its level steps.
 */
public class ChargeDayDbHelper extends SQLiteOpenHelper {

    public ChargeDayDbHelper(Context context) {
        // Version 1 with an empty onUpgrade: raising the version leaves the old tables unchanged.
        super(context, "charge_day.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The day is the key, so each day is listed once.
        db.execSQL("create table charge_day_db (charge_day integer primary key)");
        db.execSQL("create table charge_detail_db (_id integer primary key autoincrement, charge_day integer,"
                + " start_time integer, end_time integer, duration integer, timestamp integer,"
                + " start_level integer, end_level integer, samples text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores a finished charge under the day it started. */
    public void addCharge(PowerChargeDetail detail) {
        PowerChargeDay day = new PowerChargeDay();
        // Filed by start time, so a charge that runs past midnight goes under its starting day.
        day.setDay(detail.startTime);
        StringBuilder samples = new StringBuilder();
        for (Long sample : detail.samples) {
            // Joined with ";", e.g. [1000, 2500] becomes "1000;2500"; no samples gives "", which
            // the loader reads as none.
            if (samples.length() > 0) {
                samples.append(';');
            }
            samples.append(sample);
        }
        SQLiteDatabase db = getWritableDatabase();
        // Both rows go in one transaction, so a day row is never stored without its charge, or the
        // other way round.
        db.beginTransaction();
        try {
            ContentValues dayValues = new ContentValues();
            dayValues.put("charge_day", day.day);
            // A later charge on the same day keeps the existing day row.
            db.insertWithOnConflict("charge_day_db", null, dayValues, SQLiteDatabase.CONFLICT_IGNORE);
            ContentValues values = new ContentValues();
            values.put("charge_day", day.day);
            values.put("start_time", detail.startTime);
            values.put("end_time", detail.endTime);
            values.put("duration", detail.duration);
            values.put("timestamp", detail.timestamp);
            values.put("start_level", detail.startLevel);
            values.put("end_level", detail.endLevel);
            values.put("samples", samples.toString());
            db.insert("charge_detail_db", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Closes the helper after each charge, so the next call opens the database again.
            close();
        }
    }
}
