package unnamed;

/**
 * How an ad position's sources are tried (AdUtils.createStrategy): in order, or best price first.
 */
public interface AdLoadStrategy {
}
