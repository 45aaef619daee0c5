package unnamed;

/**
 * The red envelope of the party a task is done for.
 */
public class EnvelopeInfo {
    /**
     * This is null until it is filled in, and it can be reassigned at any time.
     */
    public String envelopeId;
}
