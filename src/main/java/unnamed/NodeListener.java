/*
 * Declares two callbacks: one receives a parent node, an insertion index and a list of child
 * nodes, and the other receives a value with a possibly null expression of the matching type.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface NodeListener {
    void insertChildren(ViewNode parent, int index, List<ViewNode> children, ViewNode viewNode);

    <T> void bindValue(T value, @Nullable AbstractExpression<T> expression);
}
