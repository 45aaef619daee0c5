package unnamed;

/**
 * A loading job, run on a worker thread.
 */
public interface LoadTask extends Runnable {

    /** How far a load got. */
    class Progress {
        /**
         * Every field starts at zero until a load sets it.
         */
        public int done;
        public int failed;
        public long bytes;
        public int total;
        public long elapsed;
        public int state;
    }
}
