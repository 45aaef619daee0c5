/*
 * Worker thread that repeatedly takes one element from task.b while holding that object's monitor,
 * then passes it to task.d outside the lock. When task.b is empty it waits on it for up to task.c
 * milliseconds; if it is still empty after the wait, or the thread is interrupted, it sets task.a
 * to null and stops.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.utils.AsyncConsumerTask;

public class ConsumerThread extends Thread {

    public final AsyncConsumerTask task;

    public ConsumerThread(AsyncConsumerTask consumerTask, String consumerTaskName) {
        super(consumerTaskName);
        this.task = consumerTask;
    }

    @Override
    public void run() {
        while (true) {
            Object product = null;
            synchronized (task.b) {
                if (task.b.isEmpty()) {
                    try {
                        // A task.c of 0 makes Object.wait block until notified, with no timeout.
                        task.b.wait(task.c);
                        if (task.b.isEmpty()) {
                            task.a = null;
                            return;
                        }
                    } catch (InterruptedException e) {
                        //线程被中断了，直接结束即可
                        task.a = null;
                        return;
                    }
                }
                product = task.b.poll();
            }
            // The callback is read once into a local so that the null check and the call see the
            // same value.
            AsyncConsumerTask.ConsumerCallback callback = task.d;
            if (callback != null) {
                callback.consumeProduct(product);
            }
        }
    }
}
