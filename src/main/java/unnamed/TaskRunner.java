package unnamed;

/**
 * Drains the shared pending queue when work is waiting.
 */
public class TaskRunner implements Runnable {

    public final PendingTaskQueue queue;

    public TaskRunner(PendingTaskQueue pendingTaskQueue) {
        this.queue = pendingTaskQueue;
    }

    @Override
    public void run() {
        // The lock is on the class, so every queue instance shares one lock.
        synchronized (PendingTaskQueue.class) {
            if (!this.queue.pendingTasks.isEmpty()) {
                PendingTaskQueue.drain(this.queue);
            }
        }
    }
}
