package unnamed;

/**
 * Holds what an ad view or loader got from its ad source.
 */
public class AdHolder {
}
