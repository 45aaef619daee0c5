package unnamed;

/**
 * Reporting settings of an ad loader (none are set by the game box).
 */
public class AdTrackerConfig {
}
