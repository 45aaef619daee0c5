package unnamed;

/**
 * Marks a screen that ends itself when it is left; it declares nothing to implement.
 */
public interface ActivityStopCallback {
}
