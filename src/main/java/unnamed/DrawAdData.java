package unnamed;

/**
 * A loaded draw (full-screen video feed) ad.
 */
public class DrawAdData extends AdData {
    /**
     * This adds nothing to AdData. The type alone marks the ad as a draw ad.
     */
    public DrawAdData(Object adObject) {
        super(adObject);
    }
}
