package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Writes charge maintenance times into charge_maintain_db.
 */
public class ChargeMaintainManager {
    public final Context context;

    public ChargeMaintainManager(Context context) {
        this.context = context;
    }

    /** Adds time to the row of the charge that started at chargeStart. */
    public void addMaintainTime(long chargeStart, long time) {
        ChargeMaintainDbHelper helper = new ChargeMaintainDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            String[] args = {String.valueOf(chargeStart)};
            Cursor cursor = db.rawQuery("select maintain_time from charge_maintain_db where charge_start = ?", args);
            // Stays null when the charge has no row yet.
            String times = null;
            if (cursor.moveToFirst()) {
                times = cursor.getString(0);
            }
            cursor.close();
            ContentValues values = new ContentValues();
            // The first time inserts the row; later times are appended, e.g. "1000" becomes
            // "1000;2000".
            if (times == null) {
                values.put("charge_start", chargeStart);
                values.put("maintain_time", String.valueOf(time));
                db.insert("charge_maintain_db", null, values);
            } else {
                values.put("maintain_time", times + ";" + time);
                db.update("charge_maintain_db", values, "charge_start = ?", args);
            }
        } finally {
            // The helper is closed even when a query or write throws.
            helper.close();
        }
    }
}
