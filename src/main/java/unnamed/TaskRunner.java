package unnamed;

/**
 * Drains a DelayedHandler's pending queue (tasks posted before its thread was ready) when work is
 * waiting.
 */
public class TaskRunner implements Runnable {

    public final DelayedHandler queue;

    public TaskRunner(DelayedHandler pendingTaskQueue) {
        this.queue = pendingTaskQueue;
    }

    @Override
    public void run() {
        // The lock is on the class, so every queue instance shares one lock.
        synchronized (DelayedHandler.class) {
            if (!this.queue.pendingTasks.isEmpty()) {
                DelayedHandler.drain(this.queue);
            }
        }
    }
}
