package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Prepares power saving once per install: sets up the save-mode manager (which checks the
 * device's light sensor) off the main thread, marks the preparation done and tells the callback.
 */
public class OptimizeTask extends AsyncTask<Void, Void, Void> {
    public static final String KEY_TRANSLATED = "KEY_SAVE_MODE_TRANSLATE_DAT";

    public interface Callback {
        void onTranslateFinished();
    }

    public final Context context;
    public final Callback callback;

    public OptimizeTask(Context context, Callback callback) {
        // The application context keeps a finished activity from being held by the task.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    public Void doInBackground(Void... params) {
        PowerSaveModeManager.getInstance(context);
        PreferenceHelper.putBoolean(KEY_TRANSLATED, true, null);
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // Runs on the main thread after the background work, so the callback may touch views.
        callback.onTranslateFinished();
    }
}
