package unnamed;

/**
 * The ad network kshou (Kuaishou), source 4.
 */
public class KshouAdSource implements AdSource {
}
