package unnamed;

/**
 * The ad network toutiao (Pangle/CSJ), source 1.
 */
public class ToutiaoAdSource implements AdSource {
}
