package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Stops the background apps of the manager's last scan, telling its callback on the main thread.
 */
public class ProcessClearHelper {
    public final ScanManager manager;

    public ProcessClearHelper(ScanManager manager) {
        this.manager = manager;
    }

    public void clear() {
        final ProcessSnapshot snapshot = manager.snapshot;
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (manager.callback != null) {
                    manager.callback.onCleanStart();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                ActivityManager am = (ActivityManager) SystemUtils.app.getSystemService(Context.ACTIVITY_SERVICE);
                if (snapshot != null && am != null) {
                    for (String pkg : snapshot.packageNames) {
                        am.killBackgroundProcesses(pkg);
                    }
                }
                final long elapsed = System.currentTimeMillis() - start;
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (manager.callback != null) {
                            manager.callback.onElapsed(elapsed);
                            manager.callback.onCleanDone();
                        }
                    }
                });
            }
        }, "process_clear").start();
    }
}
