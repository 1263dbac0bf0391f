/*
 * Contract for a set of ad task listeners that are also addressed by integer task id: add, keep
 * only listed ids, look up, remove, count and clear.
 */
package unnamed;

import java.util.List;

public interface AdQueue {

    boolean addAd(AbstractTaskListener taskListener);

    void retainIds(List<Integer> currentTaskIdList);


    /**
     * 判断是否包含某一个广告.
     *
     */
    boolean containsAd(AbstractTaskListener adapterWrapper);
    /**
     * 删除某一个广告.
     *
     */
    boolean removeById(int taskId);

    /**
     * @return 可用广告队列的数量.
     */
    int count();

    void clearAll();

}
