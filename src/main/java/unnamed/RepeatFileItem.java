/*
 * Base for repeat-file list items. It keeps the RepeatFileInfo being shown and its position;
 * subclasses supply the ItemLayout part.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileInfo;

public abstract class RepeatFileItem implements ItemLayout {
    public RepeatFileInfo fileInfo;
    public int position;

    public RepeatFileItem(RepeatFileInfo fileInfo, int position) {
        this.fileInfo = fileInfo;
        this.position = position;
    }
}
