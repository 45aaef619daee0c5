package unnamed;

/**
 * Download progress of a task's app.
 */
public class DownloadEvent {

    /**
     * One change: status 1 downloading (progress 0-100), 2 paused, 3 done, 4 failed, 5 cancelled,
     * 6 installed, 7 not started.
     */
    public static class Event {
        public final int status;
        /**
         * Progress is only meaningful for status 1, where it runs from 0 to 100.
         */
        public final int progress;

        public Event(int status, int progress) {
            this.status = status;
            this.progress = progress;
        }
    }
}
