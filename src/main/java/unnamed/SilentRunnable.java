package unnamed;

/**
 * Runs the owner's worker and ignores any failure.
 */
public class SilentRunnable implements Runnable {
        public final WorkerHost owner;

        public SilentRunnable(WorkerHost task) {
            owner = task;
        }

        @Override
        public void run() {
            try {
                // Every Throwable, errors included, is swallowed, so the caller never learns of a
                // failure.
                owner.worker.perform();
            } catch (Throwable ignored) {
            }
        }
    }
