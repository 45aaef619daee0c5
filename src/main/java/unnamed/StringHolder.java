package unnamed;

/**
 * String holder whose value starts as the empty string.
 */
public abstract class StringHolder extends ValueHolder<String> {
    public StringHolder() {
        super("");
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
