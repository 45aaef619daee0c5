package unnamed;

/**
 * Where an ad loader hands its result.
 */
public class AdListenerConfig {
    /**
     * Final, so the callback is fixed when the config is made.
     */
    public final BaseAdLoader.LoadCallback loadCallback;

    public AdListenerConfig(BaseAdLoader.LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
}
