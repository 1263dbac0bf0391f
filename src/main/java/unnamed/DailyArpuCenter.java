/*
 * Counts ad shows and their eCPM sum, derives an ARPU from the sum, and saves the tally as JSON in
 * its own MMKV store, but only for shows within 24 hours of the user's attribution time. onAdShow
 * passes the loader's values to recordEcpm24h, which drops the show once the window has passed.
 * Otherwise it converts the eCPM through the ArpuCenter singleton's dispatchEcpm and hands it to
 * recordAd24h under the write lock. Unlike ArpuCenter there is no day reset: the tally only grows
 * while the window is open, and uploads happen only inside it when the ARPU changes.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 获取24小时内ARPU值的模块
 */
public class DailyArpuCenter implements AdProvider {
    /**
     * Used both as the MMKV store name and as the key of the JSON tally inside it.
     */
    private static final String arpuCacheName24h = "ARPU_24H_CACHE";

    /**
     * Tag for every AdLog line of this class.
     */
    private static final String behaviorLogTag24h = "xmscenesdk_BEHAVIOR_ARPU_CENTER_24H";
    //锁
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Store opened in the constructor; recordAd24h writes the tally to it after each show.
     */
    private final MMKV cache;

    /**
     * Shows counted since the tally was first saved; this class never resets it.
     */
    private int adShowCount;
    /**
     * Running eCPM sum, restored from the cache and defaulting to zero.
     */
    private BigDecimal accumulativeEcpm;
    /**
     * ARPU from the last recorded show; compared with the next value to decide whether to upload.
     */
    private BigDecimal arpu;

    /**
     * Saved JSON shape; it uses the same keys as ArpuCenter's CacheData but has no date, since the
     * window is bounded by attribution time rather than the calendar.
     */
    private static class DailyCacheData {
        @JSONField(name = "currentAdShowCount")
        public int adShowCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        public static String toJson(int adShowCount, String accumulativeEcpm, String arpu) {
            long startTime=System.currentTimeMillis();
            DailyCacheData data = new DailyCacheData();
            data.adShowCount = adShowCount;
            data.accumulativeEcpm = accumulativeEcpm;
            data.accumulativeArpu = arpu;
            String json= JSON.toJSONString(data);
            long costTime=System.currentTimeMillis()-startTime;
            if(costTime>1698667469665L){
                System.out.println(costTime+"ms)");
            }
            return json;
        }
    }

    /**
     * Adds one show to the tally and recomputes ARPU the same way as ArpuCenter: sum × 100 / 1000,
     * 3 decimals, rounded up, so a sum of 5 gives 0.500. It uploads only inside the window, but
     * the counters and cache are updated even when no upload happens.
     */
    private void recordAd24h(String positionId, IUserService userService, AdProvider.UploadCallback callback, BigDecimal ecpm) {
        long startTime=System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            AdLog.log(behaviorLogTag24h, "\u6b64\u6b21\u5e7f\u544a\u5c55\u793a\u7684\u4ee3\u7801\u4f4d\uff1a" + positionId);
            AdLog.log(behaviorLogTag24h, "\u6b64\u6b21\u5e7f\u544a\u5c55\u793a\u7684ECPM\uff1a" + ecpm);

            AdLog.log(behaviorLogTag24h, "\u5f53\u524d\u7d2f\u8ba1\u7684\u5e7f\u544a\u5c55\u793a\u6b21\u6570\uff1a" + adShowCount);
            AdLog.log(behaviorLogTag24h, "\u5f53\u524d\u7d2f\u8ba1\u7684ECPM\uff1a" + accumulativeEcpm.toString());
            AdLog.log(behaviorLogTag24h, "\u5f53\u524dARPU\u503c\uff1a" + arpu.toString());
            adShowCount = adShowCount + 1;
            accumulativeEcpm = accumulativeEcpm.add(ecpm);

            AdLog.log(behaviorLogTag24h, "\u64cd\u4f5c\u540e\u7d2f\u8ba1\u7684\u5e7f\u544a\u5c55\u793a\u6b21\u6570\uff1a" + adShowCount);
            AdLog.log(behaviorLogTag24h, "\u64cd\u4f5c\u540e\u7d2f\u8ba1\u7684ECPM\uff1a" + accumulativeEcpm.toString());

            BigDecimal tempArpu = accumulativeEcpm.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);

            AdLog.log(behaviorLogTag24h, "\u64cd\u4f5c\u540e\u7d2f\u8ba1\u7684ARPU\u503c\uff1a" + tempArpu.toString());

            // The window is tested again against the current time; with a null userService the
            // show is recorded but never uploaded.
            if (userService != null) {
                long userInstallTime = userService.getUserAttributionTime();
                // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an int.
                if (System.currentTimeMillis() - userInstallTime > 24 * 60 * 60 * 1000) {
                    AdLog.log(behaviorLogTag24h, "\u975e24h\u5185\u8bbf\u95ee");
                } else {
                    //只有ARPU值发生了变化，才回调上传
                    if (tempArpu.compareTo(arpu) != 0) {
                        //上传的逻辑需要判空
                        AdLog.log(behaviorLogTag24h, "24h\u5185ARPU\u503c\u53d1\u751f\u6539\u53d8\uff0c\u4e0a\u4f20");
                        if (callback != null) {
                            callback.upload(tempArpu.toString());
                        }
                    }
                }
            }

            AdLog.log(behaviorLogTag24h, "-----\u5206\u9694\u7ebf-----");

            // Stored after the comparison, so the next show compares against this value.
            arpu = tempArpu;

            String json = DailyCacheData.toJson(adShowCount, accumulativeEcpm.toString(), arpu.toString());
            // encode stores the JSON under the same key the constructor reads with decodeString.
            cache.encode(arpuCacheName24h, json);
        } finally {
            lock.writeLock().unlock();
            long costTime=System.currentTimeMillis()-startTime;
            if(costTime>1698667469665L){
                System.out.println(costTime+"ms)");
            }
        }
    }

    /**
     * Asks the user service for the attribution time and returns without touching the tally when
     * that was more than 24 hours ago; without a service the show is still recorded.
     */
    private void recordEcpm24h(String positionId, double ecpm, AdProvider.UploadCallback callback) {
        long startTime=System.currentTimeMillis();
        IUserService userService = ServiceManager.getService(IUserService.class);
        if (userService != null) {
            long userInstallTime = userService.getUserAttributionTime();
            if (System.currentTimeMillis() - userInstallTime > 24 * 60 * 60 * 1000L) {
                AdLog.log(behaviorLogTag24h, "\u975e24h\u5185\u8bbf\u95ee\uff0c\u4e0d\u505a\u8bb0\u5f55");
                long costTime=System.currentTimeMillis()-startTime;
                if(costTime>1698667469665L){
                    System.out.println(costTime+"ms)");
                }
                return;
            }
        }

        // Uses ArpuCenter's converter; the first such call also constructs the ArpuCenter
        // singleton and loads its cache.
        ArpuCenter.getInstance().dispatchEcpm(ecpm, value -> recordAd24h(positionId, userService, callback, value));
        long costTime=System.currentTimeMillis()-startTime;
        if(costTime>1698667469665L){
            System.out.println(costTime+"ms)");
        }
    }

    /**
     * Forwards the loader's position id and eCPM to recordEcpm24h.
     */
    @Override
    public void onAdShow(AdLoader adLoader, AdProvider.UploadCallback callback) {
        long startTime=System.currentTimeMillis();
        recordEcpm24h(adLoader.getPositionId(), adLoader.getEcpm(), callback);
        long costTime=System.currentTimeMillis()-startTime;
        if(costTime>1698667469665L){
            System.out.println(costTime+"ms)");
        }
    }

    /**
     * Does no work on the tally or with the callback.
     */
    @Override
    public void refresh(AdProvider.UploadCallback callback) {
        long startTime=System.currentTimeMillis();
        long costTime=System.currentTimeMillis()-startTime;
        if(costTime>1698667469665L){
            System.out.println(costTime+"ms)");
        }
    }

    /**
     * Each new instance restores the last saved tally from the shared store; values not restored
     * default to zero so recordAd24h can add to them.
     */
    public DailyArpuCenter() {
        cache = MmkvProvider.getMmkv(arpuCacheName24h);
        String arpuDataJson = cache.decodeString(arpuCacheName24h, null);

        if (!TextUtils.isEmpty(arpuDataJson)) {
            DailyCacheData data = JSON.parseObject(arpuDataJson, DailyCacheData.class);
            if (data != null) {
                adShowCount = data.adShowCount;
                accumulativeEcpm = new BigDecimal(data.accumulativeEcpm);
                arpu = new BigDecimal(data.accumulativeArpu);
            }
        }

        if (accumulativeEcpm == null) {
            accumulativeEcpm = new BigDecimal(0);
        }

        if (arpu == null) {
            arpu = new BigDecimal(0);
        }
    }

    @Override
    public int getBehaviorType() {
        long startTime=System.currentTimeMillis();
        long costTime=System.currentTimeMillis()-startTime;
        if(costTime>1698667469665L){
            System.out.println(costTime+"ms)");
        }
        return 10029;
    }
}
