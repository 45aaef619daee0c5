package unnamed;

/**
 * The ad network fxing (Funshion), source 7.
 */
public class FxingAdSource implements AdSource {
}
