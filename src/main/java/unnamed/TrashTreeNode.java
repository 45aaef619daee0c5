package unnamed;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;

/**
 * A category row of the junk tree; its children are the category's items.
 */
public class TrashTreeNode extends TreeNode {
    /**
     * The category this row stands for; its items hang below it as children added through
     * addChild.
     */
    public final TrashCategory category;

    public TrashTreeNode(ItemLayout content, TrashCategory category) {
        super(content);
        this.category = category;
    }
}
