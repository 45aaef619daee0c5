package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Swaps the pages (fragments) of a special-clean screen in its container, until the screen is
 * destroyed.
 */
public class ScanPageController {
    public final FragmentManager fragmentManager;
    public final int containerId;
    public boolean destroyed;

    public ScanPageController(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void showFragment(Fragment fragment) {
        // commitAllowingStateLoss lets a swap go through after the state is saved; that swap can
        // be lost if the screen is restored.
        fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
