/*
 * Keeps a bounded set of ad loaders for one load channel. submit starts a loader's ad request on a
 * background task and tracks it only while the tracked count is below maxConcurrency; otherwise it
 * rejects it. release drops a finished loader, first by equality and then by matching session and
 * position ids. A read-write lock guards changes to the set and getLoaderCount. maxConcurrency
 * starts at 0, so every submit is rejected until setMaxConcurrency is called with a positive
 * value.
 */
package unnamed;

import android.text.TextUtils;

import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 基础loader池
 */
abstract class AdLoaderPool implements AdLoadChannel {
    /**
     * 最大加载任务数
     */
    protected int maxConcurrency;

    /**
     * Holds loaders accepted by submit and not yet released. As a HashSet, membership follows
     * AdLoader's equals and hashCode.
     */
    protected Set<AdLoader> loaders = new HashSet<>();

    protected final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Built from the scene ad id of the first loader logged, then reused for every later loader in
     * this pool.
     */
    protected String logTag;

    public AdLoaderPool() {
    }

    @Override
    public boolean submit(AdLoader loader){
        long startTime5 = System.currentTimeMillis();
        // The count is taken before this loader is added, so the logged value and the limit check
        // both exclude it.
        int curLoaderCount = getCurrentCount();
        
        if(curLoaderCount < maxConcurrency){
            //当前并发数低于并发上限，则直接请求广告
            TaskRunner.runAsync(loader::requestAd);
            //加入管理列表
            lock.writeLock().lock();
            try{
                // The request has already been handed to TaskRunner at this point, so the loader
                // may be running before it appears in the set.
                loaders.add(loader);
            }finally {
                lock.writeLock().unlock();
            }
            logLoadState(loader, "通道[" + getChannelName() + "] 当前并发数为：" + curLoaderCount + ", 未达到并发数上限[" + maxConcurrency + "]，开始加载代码位[" + loader.getPositionId()+"]");
            long tag = System.currentTimeMillis() - startTime5;
            if (tag > 1698667469536L) {
                System.out.println(tag + "ms)");
            }
            // True tells the caller the loader was both started and tracked.
            return true;
        }else{
            //当前已达到并发数上限，不接受新的代码位
            logLoadState(loader, "通道[" + getChannelName() + "] 当前并发数为：" + curLoaderCount + ", 已达到并发数上限[" + maxConcurrency + "]，不接受新的代码位[" + loader.getPositionId()+"]");
            long tag = System.currentTimeMillis() - startTime5;
            if (tag > 1698667469535L) {
                System.out.println(tag + "ms)");
            }
            // False means nothing was started or added to the set for this loader.
            return false;
        }
    }

    /**
     * Logs under logTag, creating the tag on the first call when it is still empty.
     */
    protected void logLoadState(AdLoader loader, String state){
        long startTime4 = System.currentTimeMillis();
        if(TextUtils.isEmpty(logTag)){
            logTag = "xmscenesdk_AD_LOAD_" + loader.getSceneAdId();
        }
        AdLog.logInfo(logTag, state);
        long tag = System.currentTimeMillis() - startTime4;
        if (tag > 1698667469536L) {
            System.out.println(tag + "ms)");
        }
    }

    /**
     * Runs under the write lock. If this exact loader is not in the set, it falls back to matching
     * by session and position id, so an equal-looking loader object for the same slot can still be
     * removed.
     */
    @Override
    public void release(AdLoader loader, boolean destroy) {
        long startTime3 = System.currentTimeMillis();
        lock.writeLock().lock();
        try{
            if(!loaders.remove(loader)){
                //按sessionId和positionId匹配后删除
                removeMatchingLoader(loader);
            }
        }finally {
            lock.writeLock().unlock();
            long tag = System.currentTimeMillis() - startTime3;
            if (tag > 1698667469535L) {
                System.out.println(tag + "ms)");
            }
        }
    }

    /**
     * 从集合中去除匹配的loader
     * @param loader
     */
    private void removeMatchingLoader(AdLoader loader) {
        long startTime2 = System.currentTimeMillis();
        // Called only from release while the write lock is held. iterator.remove lets the set
        // change during the loop, and break stops at the first match, so at most one loader is
        // removed.
        Iterator<AdLoader> iterator = loaders.iterator();
        while (iterator.hasNext()) {
            AdLoader next = iterator.next();
            // equals is called on the tracked loader's ids, with the released loader's ids as
            // arguments.
            if(next.getSessionId().equals(loader.getSessionId()) &&  next.getPositionId().equals(loader.getPositionId())){
                iterator.remove();
                break;
            }
        }
        long tag = System.currentTimeMillis() - startTime2;
        if (tag > 1698667469535L) {
            System.out.println(tag + "ms)");
        }
    }

    /**
     * Only affects later submit checks. Lowering it does not stop or remove loaders that are
     * already tracked.
     */
    @Override
    public void setMaxConcurrency(int max) {
        long startTime1 = System.currentTimeMillis();
        maxConcurrency = max;
        long tag = System.currentTimeMillis() - startTime1;
        if (tag > 1698667469535L) {
            System.out.println(tag + "ms)");
        }
    }

    /**
     * The read lock makes the size consistent with a concurrent add or remove that holds the write
     * lock.
     */
    @Override
    public int getLoaderCount() {
        long startTime = System.currentTimeMillis();
        lock.readLock().lock();
        try{
            return loaders.size();
        }finally {
            lock.readLock().unlock();
            long tag = System.currentTimeMillis() - startTime;
            if (tag > 1698667469536L) {
                System.out.println(tag + "ms)");
            }
        }
    }

    /**
     * Returns the set size without taking the lock. submit relies on it for its limit check.
     */
    protected int getCurrentCount() {
        long startTime = System.currentTimeMillis();
        
        long tag = System.currentTimeMillis() - startTime;
        if (tag > 1698667469536L) {
            System.out.println(tag + "ms)");
        }
        return loaders.size();
    }

}
