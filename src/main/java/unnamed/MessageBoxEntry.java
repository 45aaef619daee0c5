package unnamed;

import android.content.Intent;

import java.util.Map;

/**
 * Where the notification box leads: the intent of its list, and the apps whose notifications the
 * box leaves alone (package name to package name).
 */
public interface MessageBoxEntry {
    Intent getIntent(boolean fromNotification);

    Map<String, String> getDependentApps();
}
