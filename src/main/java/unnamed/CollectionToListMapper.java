/*
 * Continuation that ignores the task it is given and returns a new list of getResult() from each
 * element of the stored collection, in iteration order. Elements that are not OnCompleteListener
 * cause a ClassCastException.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class CollectionToListMapper implements Continuation2 {
    final Collection items;
    CollectionToListMapper(Collection collection) {
        items = collection;
    }

    @Override
    public final Object collect(@NonNull OnCompleteListener task) throws Exception {
        List<Object> list = new ArrayList<>();
        Collection collection = items;
        // 遍历集合中的OnCompleteListener,将getResult()的结果汇总到list中
        for (Object object : collection) {
            list.add(((OnCompleteListener) object).getResult());
        }
        return list;
    }
}
