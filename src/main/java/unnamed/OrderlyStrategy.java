package unnamed;

/**
 * Tries an ad position's sources in their configured order (strategy type 0, the default).
 */
public class OrderlyStrategy implements AdLoadStrategy {
}
