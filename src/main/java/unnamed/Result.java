package unnamed;

/**
 * What handling a request gave.
 */
public class Result {
}
