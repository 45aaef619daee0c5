package unnamed;

/**
 * What the quit dialog's content may do to its dialog: close it.
 */
public interface QuitDialogContract {
    /**
     * QuitGameContent calls this before any other reaction to a tap.
     */
    void dismiss();
}
