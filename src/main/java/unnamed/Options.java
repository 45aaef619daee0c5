package unnamed;

/**
 * The settings of one request.
 */
public class Options {
}
