package unnamed;

/**
 * A dialog the downloader shows: it can be shown and asked whether it shows.
 */
public interface IDialog {
    /**
     * Shows the dialog; pair with isShowing to check whether it is already on screen.
     */
    void show();

    /**
     * True while the dialog is on screen.
     */
    boolean isShowing();
}
