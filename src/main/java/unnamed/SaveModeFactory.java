package unnamed;

/**
 * Where the save modes' built-in definitions come from; one per process.
 */
public class SaveModeFactory {
    /**
     * Made once, when the class loads; getInstance always returns this one.
     */
    private static final SaveModeFactory INSTANCE = new SaveModeFactory();

    public static SaveModeFactory getInstance() {
        return INSTANCE;
    }
}
