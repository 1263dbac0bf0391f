package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a view tree: the view it stands for, its parent and its children in order.
 */
public class ViewNode {
    private final View view;
    private ViewNode parent;
    private final List<ViewNode> children = new ArrayList<>();

    public ViewNode(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public ViewNode getParent() {
        return parent;
    }

    public List<ViewNode> getChildren() {
        return children;
    }

    /** Inserts the given nodes under this one at index (clamped to the child count). */
    public void insertChildren(int index, List<ViewNode> nodes) {
        // Clamped: index -3 inserts at the front and 99 at the end, so out-of-range values never
        // throw.
        int at = Math.max(0, Math.min(index, children.size()));
        for (ViewNode node : nodes) {
            // Only the parent link is set; a node is not taken out of a former parent's children.
            node.parent = this;
        }
        children.addAll(at, nodes);
    }
}
