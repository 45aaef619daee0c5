package unnamed;

/**
 * One loaded ad: the ad network's own ad object, the network it came from (1 toutiao, 2 gdt,
 * 4 kshou, 6 jd, 7 fxing) and the texts and images it shows.
 */
public class AdData {
    public Object adObject;
    public int sourceType;
    public String title;
    public String desc;
    public String iconUrl;
    public String imageUrl;

    public AdData(Object adObject) {
        this.adObject = adObject;
    }

    /** Identifies the ad: its network and its object. */
    public String getKey() {
        // Uses the identity hash, not equals, so the key follows the object: network 2 with hash
        // 1234 gives "2_1234".
        return sourceType + "_" + System.identityHashCode(adObject);
    }
}
