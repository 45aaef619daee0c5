package unnamed;

/**
 * A task a screen leaves with LoginHelper until a login is done.
 */
public interface PendingTask extends Runnable {
}
