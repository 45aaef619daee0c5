package unnamed;

/**
 * A loaded full-screen video ad: the network's own ad object.
 */
public class FullScreenAd {
    /**
     * Typed as Object. Whoever uses it casts it to the network's own ad class.
     */
    public final Object ad;

    public FullScreenAd(Object ad) {
        this.ad = ad;
    }
}
