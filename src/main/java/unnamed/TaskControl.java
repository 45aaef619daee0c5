package unnamed;

/**
 * Contract for cancelling a task and checking whether it has been cancelled.
 */
public interface TaskControl {
    void cancel();

    boolean isCancelled();
}
