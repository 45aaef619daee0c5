package unnamed;

import android.app.Activity;

/**
 * The screen the quit dialog asks for: the game screen, closed when the player quits.
 */
public interface QuitDialogHost {
    /**
     * May return null; QuitGameContent then closes only the dialog.
     */
    Activity getOwnerActivity();
}
