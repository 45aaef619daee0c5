package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.talrobex.battery.business.charge.chargerecord.PowerChargeDay;
import com.talrobex.battery.business.charge.chargerecord.PowerChargeDetail;

import java.util.ArrayList;

/**
 * Reads the charges of one day from charge_detail_db, in the order they started.
 */
public class ChargeDetailLoader {
    public final Context context;

    public ChargeDetailLoader(Context context) {
        this.context = context;
    }

    /** The day's charges; chargeCount is each charge's number within the day, from 1. */
    public ArrayList<PowerChargeDetail> loadDetails(PowerChargeDay day) {
        ArrayList<PowerChargeDetail> details = new ArrayList<>();
        ChargeDayDbHelper helper = new ChargeDayDbHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // Ordering by start time is what makes chargeCount the charge's place in the day.
        Cursor cursor = db.rawQuery("select start_time, end_time, duration, timestamp, start_level, end_level, samples"
                + " from charge_detail_db where charge_day = ? order by start_time", new String[]{String.valueOf(day.day)});
        while (cursor.moveToNext()) {
            PowerChargeDetail detail = new PowerChargeDetail();
            detail.startTime = cursor.getLong(0);
            detail.endTime = cursor.getLong(1);
            detail.duration = cursor.getLong(2);
            detail.timestamp = cursor.getLong(3);
            detail.startLevel = cursor.getInt(4);
            detail.endLevel = cursor.getInt(5);
            detail.samples = new ArrayList<>();
            String samples = cursor.getString(6);
            // Null or empty text gives an empty list; a non-numeric piece throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(samples)) {
                for (String sample : samples.split(";")) {
                    detail.samples.add(Long.parseLong(sample));
                }
            }
            // Its 1-based position in the day, e.g. the third charge gets 3.
            detail.chargeCount = details.size() + 1;
            details.add(detail);
        }
        cursor.close();
        helper.close();
        return details;
    }
}
