package unnamed;

/**
 * A background task of the game box's pool, named for its error log.
 */
public interface NamedTask extends Runnable {
    /**
     * The label shown with the task's failures in the pool's log.
     */
    String getName();
}
