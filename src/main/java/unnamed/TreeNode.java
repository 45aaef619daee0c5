package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of an expandable tree: its content, its parent and children, and whether it is expanded.
 */
public class TreeNode {
    public final ItemLayout content;
    public TreeNode parent;
    public final List<TreeNode> children = new ArrayList<>();
    public boolean expanded;

    public TreeNode(ItemLayout content) {
        this.content = content;
    }

    /**
     * Use this rather than children.add, which would leave the child's parent unset.
     */
    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }

    /**
     * A row with no children counts as a leaf, whether or not it is expanded.
     */
    public boolean isLeaf() {
        return children.isEmpty();
    }
}
