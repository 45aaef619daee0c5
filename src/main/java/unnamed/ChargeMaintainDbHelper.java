package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of charge maintenance: one row per charge (by its start time) with the times the
 * charge page looked after the phone, joined by ";".
 */
public class ChargeMaintainDbHelper extends SQLiteOpenHelper {

    public ChargeMaintainDbHelper(Context context) {
        super(context, "charge_maintain.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each charge start holds one row; maintain_time keeps the times as text, e.g.
        // "1000;2000".
        db.execSQL("create table charge_maintain_db (charge_start integer primary key, maintain_time text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
