package unnamed;

/**
 * What an ad loader asks for: the ad slot.
 */
public class AdRequestConfig {
    /**
     * The ad slot id; final, so another slot needs a new object.
     */
    public final String codeId;

    public AdRequestConfig(String codeId) {
        this.codeId = codeId;
    }
}
