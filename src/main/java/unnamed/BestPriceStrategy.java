package unnamed;

/**
 * Tries the best-paying source of an ad position first (strategy type 1).
 */
public class BestPriceStrategy implements AdLoadStrategy {
}
