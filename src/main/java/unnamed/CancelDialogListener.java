package unnamed;

/**
 * The two answers of a {@link CancelConfirmDialog}.
 */
public interface CancelDialogListener {
    /**
     * Called only from the dialog's buttons, and only when a listener is set.
     */
    void onGiveUp();

    void onContinue();
}
