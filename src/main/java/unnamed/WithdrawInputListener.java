package unnamed;

/**
 * Listens to the withdraw page's inputs; it declares nothing to implement.
 */
public interface WithdrawInputListener {
}
