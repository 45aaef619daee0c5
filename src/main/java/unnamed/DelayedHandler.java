/*
 * Runs tasks on its own HandlerThread and holds tasks that are posted before that thread's Looper
 * exists. The shared instance starts its thread when the class loads; onLooperPrepared then sets
 * handler under lock and runs a TaskRunner given this object. Until handler is set, postDelayed
 * queues each task with its delay in pendingTasks, and drain moves that queue onto the handler.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DelayedHandler {
    /** The app's shared background queue, started when first used. */
    public static final DelayedHandler instance = new DelayedHandler("background");

    static {
        instance.thread.start();
    }

    public HandlerThreadWorker thread;
    public Handler handler;
    public Object lock = new Object();
    public Queue<PendingTask> pendingTasks = new ConcurrentLinkedQueue<>();

    public DelayedHandler(String name) {
        thread = new HandlerThreadWorker(name);
    }

    public void postDelayed(Runnable runnable, long millis) {
        // The second check under the lock pairs with the locked assignment in onLooperPrepared, so
        // a caller racing with it posts to the new handler instead of queuing.
        if(handler == null) {
            synchronized (lock) {
                if(handler == null) {
                    // 还未初始化完成
                    pendingTasks.add(new PendingTask(runnable, millis));
                    return;
                }
            }
        }
        handler.postDelayed(runnable, millis);
    }

    /** Posts the queued tasks to the queue's handler, oldest first. */
    public static void drain(DelayedHandler queue) {
        while (!queue.pendingTasks.isEmpty()) {
            PendingTask task = queue.pendingTasks.poll();
            queue.handler.postDelayed(task.task, task.delayMillis);
        }
    }

    public class HandlerThreadWorker extends HandlerThread {
        public HandlerThreadWorker(String name) {
            super(name);
        }

        @Override
        public void onLooperPrepared() {
            super.onLooperPrepared();
            Looper looper = getLooper();
            synchronized (lock) {
                handler = new Handler(looper);
            }
            new TaskRunner(DelayedHandler.this).run();
        }


    }

    public class PendingTask {
        public long delayMillis;
        public Runnable task;

        public PendingTask(Runnable runnable, long delayMillis) {
            this.task = runnable;
            this.delayMillis = delayMillis;
        }
    }
}
