/*
 * Receives the selected files as a list of strings and reports whether it is enabled.
 */
package unnamed;

import java.util.List;

public interface FileSelectionListener {
	void onSelected(List<String> selectedFiles);
	boolean isEnabled();
}
