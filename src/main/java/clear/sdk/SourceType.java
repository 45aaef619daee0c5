package clear.sdk;

/**
 * Which screen the engine's clean records come from: 1, the junk clean.
 */
public class SourceType {
    public static final String value = "1";
}
