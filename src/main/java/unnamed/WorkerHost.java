package unnamed;

/**
 * A worker as the engine schedules it.
 */
public class WorkerHost {
    /**
     * The worker as it was given; the host adds nothing else.
     */
    public final BaseWorker worker;

    public WorkerHost(BaseWorker worker) {
        this.worker = worker;
    }
}
