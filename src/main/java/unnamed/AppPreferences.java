/*
 * Marker type that adds no members to SharedPreferences.
 */
package unnamed;

import android.content.SharedPreferences;

public interface AppPreferences extends SharedPreferences {
}
