/*
 * Keeps a running daily tally of ad shows and their eCPM sum, turns the sum into an ARPU figure,
 * and saves the tally as JSON in an MMKV store so that a restart resumes the same day. Each ad
 * show enters through onAdShow, is converted to BigDecimal by dispatchEcpm, and lands in recordAd.
 * recordAd reads and writes the counters while holding the write lock. The counters reset when the
 * stored date is no longer today. The upload callback fires only on the first recorded day, and
 * only when the ARPU value changes. InstanceHolder builds the single instance on first use, and
 * its constructor restores the cached tally.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 获取ARPU值的模块
 * 按天累计广告展示次数和ECPM，计算ARPU值并缓存，首日内ARPU值变化时通过回调上传
 */
public class ArpuCenter implements AdProvider {
    /**
     * Name of the MMKV store opened by the constructor; the JSON tally and the first-day date both
     * live in it under separate keys.
     */
    private static final String arpuCenterCacheName = "ARPU_CENTER_CACHE";
    /**
     * Key of the JSON tally that recordAd writes and the constructor reads back.
     */
    private static final String arpuCacheName = "ARPU_CACHE";
    /**
     * Key of the date of the first recorded show; checkFirstDay writes it once and compares
     * against it afterwards.
     */
    private static final String FIRST_DAY_KEY = "KEY_FIRST_DAY";

    /**
     * Tag for every AdLog line written by recordAd.
     */
    private static final String behaviorLogTag = "xmscenesdk_BEHAVIOR_ARPU_CENTER";
    //锁
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Produces the day strings stored in lastDate and under FIRST_DAY_KEY; SimpleDateFormat uses
     * the device's default time zone, so "today" follows the local calendar day.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Persistent store opened once in the constructor; recordAd and checkFirstDay write to it.
     */
    private final MMKV cache;
    //当前缓存的日期的相关信息
    private String lastDate;
    /**
     * Shows counted since lastDate began; restored from the cache and reset to 0 by recordAd on a
     * new day.
     */
    private int adShowCount;
    /**
     * Sum of the current day's eCPM values, kept as BigDecimal so repeated additions do not drift,
     * e.g. 0.1 added ten times gives exactly 1.0.
     */
    private BigDecimal accumulativeEcpm;
    /**
     * ARPU from the last recorded show; recordAd compares the new value with it to decide whether
     * to upload, and it is never null after construction.
     */
    private BigDecimal arpu;

    /**
     * Returns true only when day equals today's date in the same format; null or empty gives
     * false, so with no cached date the first show takes the reset branch in recordAd.
     */
    private boolean isSameDay(String day) {
        long startTime=System.currentTimeMillis();
        if (TextUtils.isEmpty(day)) {
            long costTime=System.currentTimeMillis()-startTime;
            if(costTime>1698667469663L){
                System.out.println(costTime+"ms)");
            }
            return false;
        }
        boolean result = day.equals(dateFormat.format(System.currentTimeMillis()));
        long costTime=System.currentTimeMillis()-startTime;
        if(costTime>1698667469663L){
            System.out.println(costTime+"ms)");
        }
        return result;
    }

    /**
     * Tells whether today is the first recorded day. The first call ever stores today's date and
     * returns true. Because recordAd calls this on every show, the stored day is the day of the
     * first ad show.
     */
    private boolean checkFirstDay() {
        long startTime=System.currentTimeMillis();
        String firstDayString = cache.getString(FIRST_DAY_KEY, null);
        if(TextUtils.isEmpty(firstDayString)) {
            cache.putString(FIRST_DAY_KEY, dateFormat.format(System.currentTimeMillis()));
            long costTime=System.currentTimeMillis()-startTime;
            if(costTime>1698667469663L){
                System.out.println(costTime+"ms)");
            }
            return true;
        }
        boolean result=firstDayString.equals(dateFormat.format(System.currentTimeMillis()));
        long costTime=System.currentTimeMillis()-startTime;
        if(costTime>1698667469663L){
            System.out.println(costTime+"ms)");
        }
        return result;
    }

    /**
     * Shape of the saved JSON; the annotation names are the stored keys, so renaming one stops
     * older caches from mapping onto that field.
     */
    private static class CacheData {
        /**
         * Holds the date string of the last recorded show, filled from lastDate.
         */
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;
        @JSONField(name = "currentAdShowCount")
        public int adShowCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        /**
         * Fills a CacheData from the four values and serialises it with fastjson; amounts arrive
         * as BigDecimal strings, so the JSON keeps their full precision.
         */
        public static String toJson(int adShowCount, String accumulativeEcpm, String arpu, String cacheDayArpu) {
            long startTime=System.currentTimeMillis();
            CacheData data = new CacheData();
            data.adShowCount = adShowCount;
            data.accumulativeEcpm = accumulativeEcpm;
            data.accumulativeArpu = arpu;
            data.cacheDayArpu = cacheDayArpu;
            String json= JSON.toJSONString(data);
            long costTime=System.currentTimeMillis()-startTime;
            if(costTime>1698667469662L){
                System.out.println(costTime+"ms)");
            }
            return json;
        }
    }

    /**
     * Adds one show's ecpm to the day's tally, recomputes ARPU, and uploads it when the first-day
     * rule allows. It then saves the tally. The whole update holds the write lock, so concurrent
     * shows cannot interleave the read-add-store steps.
     */
    private void recordAd(String positionId, AdProvider.UploadCallback callback, BigDecimal ecpm) {
        long startTime=System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            AdLog.log(behaviorLogTag, "\u6b64\u6b21\u5e7f\u544a\u5c55\u793a\u7684\u4ee3\u7801\u4f4d\uff1a" + positionId);
            AdLog.log(behaviorLogTag, "\u6b64\u6b21\u5e7f\u544a\u5c55\u793a\u7684ECPM\uff1a" + ecpm);

            // Must run before the increment: a tally from an earlier day is discarded, so this
            // show starts the new day at count 1.
            if (!isSameDay(lastDate)) {//日期失效 重新累计
                adShowCount = 0;
                accumulativeEcpm = new BigDecimal(0);
                arpu = new BigDecimal(0);
            }

            AdLog.log(behaviorLogTag, "\u5f53\u524d\u7d2f\u8ba1\u7684\u5e7f\u544a\u5c55\u793a\u6b21\u6570\uff1a" + adShowCount);
            AdLog.log(behaviorLogTag, "\u5f53\u524d\u7d2f\u8ba1\u7684ECPM\uff1a" + accumulativeEcpm.toString());
            AdLog.log(behaviorLogTag, "\u5f53\u524dARPU\u503c\uff1a" + arpu.toString());
            adShowCount = adShowCount + 1;
            accumulativeEcpm = accumulativeEcpm.add(ecpm);

            AdLog.log(behaviorLogTag, "\u64cd\u4f5c\u540e\u7d2f\u8ba1\u7684\u5e7f\u544a\u5c55\u793a\u6b21\u6570\uff1a" + adShowCount);
            AdLog.log(behaviorLogTag, "\u64cd\u4f5c\u540e\u7d2f\u8ba1\u7684ECPM\uff1a" + accumulativeEcpm.toString());

            // ARPU is the eCPM sum times 100 over 1000, rounded up to 3 decimals; a sum of 12.3456
            // gives 1234.56 / 1000 = 1.23456, stored as 1.235.
            BigDecimal tempArpu = accumulativeEcpm.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);

            AdLog.log(behaviorLogTag, "\u64cd\u4f5c\u540e\u7d2f\u8ba1\u7684ARPU\u503c\uff1a" + tempArpu.toString());

            // Called on every show, so its first-ever call also fixes the first day as a side
            // effect.
            if (checkFirstDay()) {
                AdLog.log(behaviorLogTag, "\u9996\u65e5\u8bbf\u95ee");
                //只有ARPU值发生了变化，才回调上传
                if (tempArpu.compareTo(arpu) != 0) {
                    //上传的逻辑需要判空
                    AdLog.log(behaviorLogTag, "ARPU\u503c\u53d1\u751f\u6539\u53d8\uff0c\u4e0a\u4f20");
                    // A null callback only skips the upload; the new ARPU is still stored and
                    // cached below.
                    if (callback != null) {
                        callback.upload(tempArpu.toString());
                    }
                }
            } else {
                AdLog.log(behaviorLogTag, "\u975e\u9996\u65e5\u8bbf\u95ee");
            }
            AdLog.log(behaviorLogTag, "-----\u5206\u9694\u7ebf-----");

            // Stored only after the comparison above, so the next show compares against this
            // show's value; compareTo treats 1.20 and 1.200 as equal.
            arpu = tempArpu;

            //更新了缓存日期
            lastDate = dateFormat.format(System.currentTimeMillis());

            //缓存数据
            String json = CacheData.toJson(adShowCount, accumulativeEcpm.toString(), arpu.toString(), lastDate);
            // The cached JSON carries today's date, so after a restart on a later day the next
            // recordAd resets the tally.
            cache.putString(arpuCacheName, json);
        } finally {
            lock.writeLock().unlock();
            long costTime=System.currentTimeMillis()-startTime;
            if(costTime>1698667469663L){
                System.out.println(costTime+"ms)");
            }
        }
    }

    /**
     * Converts ecpm through dispatchEcpm, which invokes its callback synchronously, so the
     * recording happens on the calling thread before this returns.
     */
    private void recordEcpm(String positionId, double ecpm, AdProvider.UploadCallback callback) {
        long startTime=System.currentTimeMillis();
        dispatchEcpm(ecpm, value -> recordAd(positionId, callback, value));
        long costTime=System.currentTimeMillis()-startTime;
        if(costTime>1698667469663L){
            System.out.println(costTime+"ms)");
        }
    }

    /**
     * Entry point for each ad show; a null loader is ignored and nothing is counted.
     */
    @Override
    public void onAdShow(AdLoader adLoader, AdProvider.UploadCallback callback) {
        long startTime=System.currentTimeMillis();
        if (adLoader == null) {
            long costTime=System.currentTimeMillis()-startTime;
            if(costTime>1698667469663L){
                System.out.println(costTime+"ms)");
            }
            return;
        }
        recordEcpm(adLoader.getPositionId(), adLoader.getEcpm(), callback);
        long costTime=System.currentTimeMillis()-startTime;
        if(costTime>1698667469663L){
            System.out.println(costTime+"ms)");
        }
    }

    /**
     * 将ecpm转换为BigDecimal后回调
     * @param ecpm 需要使用的ecpm
     * @param callback 接收转换后的ecpm
     */
    public void dispatchEcpm(double ecpm, EcpmCallback callback) {
        long startTime=System.currentTimeMillis();
        // BigDecimal.valueOf goes through Double.toString, so 1.1 becomes exactly 1.1 rather than
        // the long binary expansion that new BigDecimal(double) would give.
        BigDecimal ecpmBigDecimal = BigDecimal.valueOf(ecpm);
        callback.accept(ecpmBigDecimal);
        long costTime=System.currentTimeMillis()-startTime;
        if(costTime>1698667469663L){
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
        if(costTime>1698667469663L){
            System.out.println(costTime+"ms)");
        }
    }

    /**
     * Restores the tally from the cached JSON when present; values not restored fall back to zero,
     * so recordAd never adds to null. lastDate stays null without a cache, which makes isSameDay
     * false.
     */
    private ArpuCenter() {
        cache = MmkvProvider.getMmkv(arpuCenterCacheName);
        String arpuDataJson = cache.getString(arpuCacheName, null);

        if (!TextUtils.isEmpty(arpuDataJson)) {
            CacheData data = JSON.parseObject(arpuDataJson, CacheData.class);
            if (data != null) {
                adShowCount = data.adShowCount;
                accumulativeEcpm = new BigDecimal(data.accumulativeEcpm);
                arpu = new BigDecimal(data.accumulativeArpu);
                lastDate = data.cacheDayArpu;
            }
        }

        if (accumulativeEcpm == null) {
            accumulativeEcpm = new BigDecimal(0);
        }

        if (arpu == null) {
            arpu = new BigDecimal(0);
        }
    }


    /**
     * The holder class is loaded on the first call, so the constructor and its cache read run
     * then, and only once.
     */
    public static ArpuCenter getInstance() {
        long startTime=System.currentTimeMillis();
        ArpuCenter arpuCenter=InstanceHolder.instance;
        long costTime=System.currentTimeMillis()-startTime;
        if(costTime>1698667469663L){
            System.out.println(costTime+"ms)");
        }
        return arpuCenter;
    }

    /**
     * Returns the ARPU of the last recorded show; after midnight it still reports the previous
     * day's value until the next show resets the tally.
     */
    public BigDecimal getArpu() {
        long startTime=System.currentTimeMillis();
        BigDecimal value=arpu;
        long costTime=System.currentTimeMillis()-startTime;
        if(costTime>1698667469663L){
            System.out.println(costTime+"ms)");
        }
        return value;
    }

    /**
     * Receives the BigDecimal form of an eCPM from dispatchEcpm; DailyArpuCenter also passes its
     * own lambda here.
     */
    public interface EcpmCallback {
        void accept(BigDecimal value);
    }

    @Override
    public int getBehaviorType() {
        long startTime=System.currentTimeMillis();
        long costTime=System.currentTimeMillis()-startTime;
        if(costTime>1698667469663L){
            System.out.println(costTime+"ms)");
        }
        return 10;
    }

    /**
     * The JVM runs this initialiser once, on first access from getInstance, and
     * class-initialisation locking makes concurrent first calls share one instance.
     */
    private static class InstanceHolder {
        private static final ArpuCenter instance = new ArpuCenter();
    }
}
