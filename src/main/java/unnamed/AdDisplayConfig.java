package unnamed;

/**
 * Display settings an ad loader passes on to the ads it loads (none are set by the game box).
 */
public class AdDisplayConfig {
}
