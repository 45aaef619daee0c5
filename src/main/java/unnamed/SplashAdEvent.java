package unnamed;

/**
 * A splash ad that arrived: the network's ad object and its source type (1 toutiao, 2 gdt,
 * 4 kshou).
 */
public class SplashAdEvent extends AdData {

    public SplashAdEvent(Object adObject, int sourceType) {
        super(adObject);
        // Set after super, so it replaces whatever AdData's constructor left there.
        this.sourceType = sourceType;
    }
}
