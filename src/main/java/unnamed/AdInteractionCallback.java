package unnamed;

/**
 * Told when a shown ad is displayed, clicked and closed.
 */
public interface AdInteractionCallback {
    /**
     * Each event of the shown ad comes through one of these three calls.
     */
    void onAdClicked();

    void onAdDismiss();

    void onAdShow();
}
