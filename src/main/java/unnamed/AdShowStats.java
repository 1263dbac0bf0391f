/*
 * Counts ad shows in memory at three levels: per ad source type, per position type and per
 * placement string. It hands each updated stats object to ConfigProvider2 after every change. Each
 * of the three private getters creates its stats object through ConfigProvider2 on first use. When
 * ExpiryChecker.isValid rejects the stored timestamp, the getter stamps the current time and swaps
 * in empty maps, so public reads and writes see counts for the current validity window. recordShow
 * feeds the position and source maps, recordPlacementShow feeds the placement map, and the public
 * getters read them back, using 0 for unknown keys; the single shared instance comes from
 * getInstance.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;

import java.util.concurrent.ConcurrentHashMap;

public class AdShowStats {

    /**
     * 广告源展示次数统计缓存
     */
    private ConfigProvider2.SourceStats sourceStats;

    /**
     * 广告类型展示次数统计缓存
     */
    private ConfigProvider2.PositionStats positionStats;

    /**
     * 广告位展示次数统计缓存
     */
    private ConfigProvider2.PlacementStats placementStats = null;

    /**
     * Returns the cached source stats, creating them on the first call. If the stored timestamp
     * fails ExpiryChecker.isValid, the timestamp becomes now and the counts, including the "ALL"
     * total, start again from an empty map. The same object is returned each time, so callers
     * mutate the cached instance directly.
     */
    private ConfigProvider2.SourceStats getSourceStats() {
        long l = System.currentTimeMillis();
        {
            if (sourceStats == null) {
                sourceStats = ConfigProvider2.createSourceStats();
            }
            long ts = sourceStats.timestamp;
            if (!ExpiryChecker.isValid(System.currentTimeMillis(), ts)) {
                sourceStats.timestamp = System.currentTimeMillis();
                sourceStats.counts = new ConcurrentHashMap<>();
                AdLog.log("xmscenesdk_RECORD_AD_SHOW_COUNT", "缓存信息[当前广告源展示次数情况]已经隔天，清除缓存");
            }
            ConfigProvider2.SourceStats stats = sourceStats;
            long cost = System.currentTimeMillis() - l;
            if (cost > 1698667469485L) {
                System.out.println(cost + "ms)");
            }
            return stats;
        }
    }

    /**
     * Same lazy creation and expiry handling as getSourceStats, applied to the per-position maps.
     */
    private ConfigProvider2.PositionStats getPositionStats() {
        long l = System.currentTimeMillis();
        {
            if (positionStats == null) {
                positionStats = ConfigProvider2.createPositionStats();
            }
            long ts = positionStats.timestamp;
            // Only the daily and excluding-bingo maps are replaced here. totalCounts is left as
            // is, which is why getPositionTotalCount keeps growing across expiries while
            // getPositionDailyCount drops back to 0.
            if (!ExpiryChecker.isValid(System.currentTimeMillis(), ts)) {
                positionStats.timestamp = System.currentTimeMillis();
                positionStats.dailyCounts = new ConcurrentHashMap<>();
                positionStats.excludingBingoCounts = new ConcurrentHashMap<>();
                AdLog.log("xmscenesdk_RECORD_AD_SHOW_COUNT", "缓存信息[当前广告类型展示次数情况]已经隔天，清除缓存");
            }
            ConfigProvider2.PositionStats stats = positionStats;
            long cost = System.currentTimeMillis() - l;
            if (cost > 1698667469484L) {
                System.out.println(cost + "ms)");
            }
            return stats;
        }
    }

    /**
     * Returns the placement count map itself rather than its wrapper; recordPlacementShow writes
     * into this map and then saves the enclosing placementStats field.
     */
    @NonNull
    private ConcurrentHashMap<String, Integer> getPlacementStats() {
        long l = System.currentTimeMillis();
        {
            if (placementStats == null) {
                placementStats = ConfigProvider2.createPlacementStats();
            }
            long ts = placementStats.timestamp;
            if (!ExpiryChecker.isValid(System.currentTimeMillis(), ts)) {
                placementStats.timestamp = System.currentTimeMillis();
                placementStats.counts = new ConcurrentHashMap<>();
                AdLog.log("xmscenesdk_RECORD_AD_SHOW_COUNT", "缓存信息[当前广告位展示次数情况]已经隔天，清除缓存");
            }
            // Guarantees a non-null map for the @NonNull return even when the object from
            // createPlacementStats carries no counts map.
            if (placementStats.counts == null) {
                placementStats.counts = new ConcurrentHashMap<>();
            }
            ConcurrentHashMap<String, Integer> counts = placementStats.counts;
            long cost = System.currentTimeMillis() - l;
            if (cost > 1698667469485L) {
                System.out.println(cost + "ms)");
            }
            return counts;
        }
    }

    /**
     * Looks up the count for one source type within the current window, returning 0 when the key
     * is absent or mapped to null; passing "ALL" gives the sum recorded across all sources.
     */
    public int getSourceShowCount(String sourceName) {
        long l = System.currentTimeMillis();
        {
            ConcurrentHashMap<String, Integer> counts = getSourceStats().counts;
            if (!counts.isEmpty() && counts.containsKey(sourceName)) {
                Integer v = counts.get(sourceName);
                if (v != null) {
                    int count = v;
                    long cost = System.currentTimeMillis() - l;
                    if (cost > 1698667469485L) {
                        System.out.println(cost + "ms)");
                    }
                    return count;
                }
            }
            long cost = System.currentTimeMillis() - l;
            if (cost > 1698667469485L) {
                System.out.println(cost + "ms)");
            }
            return 0;
        }
    }

    /**
     * Records one show for the loader's position type and, when the loader has a source, for that
     * source type. Daily and total position counts always rise by one, the excluding-bingo count
     * only for sources not of type "bingomobi". Position stats are saved before source stats are
     * touched.
     */
    public void recordShow(AdLoader adLoader) {
        long l = System.currentTimeMillis();
        {
            int positionType = adLoader.getPositionType();
            ConfigProvider2.PositionStats positionStats = getPositionStats();

            ConcurrentHashMap<Integer, Integer> dailyCounts = positionStats.dailyCounts;
            ConcurrentHashMap<Integer, Integer> excludingBingoCounts = positionStats.excludingBingoCounts;

            // Starts at 1, so a position type seen for the first time is stored as 1, while an
            // existing value of 3 becomes 4.
            Integer dailyNumber = 1;
            if (!dailyCounts.isEmpty() && dailyCounts.containsKey(positionType)) {
                Integer v = dailyCounts.get(positionType);
                if (v != null) {
                    dailyNumber = v + 1;
                }
            }
            dailyCounts.put(positionType, dailyNumber);

            // A loader with no source is counted here too, because the null check short-circuits
            // before getSourceType is called.
            Integer number;
            //必应广告源不计入该项展示次数
            if (adLoader.getSource() == null || !"bingomobi".equals(adLoader.getSource().getSourceType())) {
                number = 1;
                if (!excludingBingoCounts.isEmpty() && excludingBingoCounts.containsKey(positionType)) {
                    Integer v = excludingBingoCounts.get(positionType);
                    if (v != null) {
                        number = v + 1;
                    }
                }
                excludingBingoCounts.put(positionType, number);
            }

            //累计展示次数
            {
                // number is reused for the running total, so the second log line below reports
                // totalCounts, not the excluding-bingo count.
                ConcurrentHashMap<Integer, Integer> totalCounts = positionStats.totalCounts;
                number = 1;
                if (!totalCounts.isEmpty() && totalCounts.containsKey(positionType)) {
                    Integer v = totalCounts.get(positionType);
                    if (v != null) {
                        number = v + 1;
                    }
                }
                totalCounts.put(positionType, number);
            }

            AdLog.log("xmscenesdk_RECORD_AD_SHOW_COUNT", "广告类型：" + positionType + "，当日更新展示次数：" + dailyNumber);
            AdLog.log("xmscenesdk_RECORD_AD_SHOW_COUNT", "广告类型：" + positionType + "，累计更新展示次数：" + number);

            ConfigProvider2.savePositionStats(positionStats);

            //更新广告源的展示次数统计
            AdSource adSource = adLoader.getSource();
            if (adSource != null) {
                String sourceType = adSource.getSourceType();
                ConfigProvider2.SourceStats sourceStats = getSourceStats();
                ConcurrentHashMap<String, Integer> counts = sourceStats.counts;

                number = 1;
                Integer totalNum = 1;
                // The source type key and the "ALL" key are each bumped from their own previous
                // values. For example, {"ALL":4, "x":2} with source type x becomes {"ALL":5,
                // "x":3}, and an empty map becomes {"ALL":1, "x":1}.
                if (!counts.isEmpty()) {
                    if (counts.containsKey(sourceType)) {
                        Integer v = counts.get(sourceType);
                        if (v != null) {
                            number = v + 1;
                        }
                    }
                    if (counts.containsKey("ALL")) {
                        Integer v = counts.get("ALL");
                        if (v != null) {
                            totalNum = v + 1;
                        }
                    }
                }
                counts.put("ALL", totalNum);
                counts.put(sourceType, number);

                AdLog.log("xmscenesdk_RECORD_AD_SHOW_COUNT", "广告源：总体，当日更新展示次数：" + totalNum);
                AdLog.log("xmscenesdk_RECORD_AD_SHOW_COUNT", "广告源：" + sourceType + "，当日更新展示次数：" + number);

                ConfigProvider2.saveSourceStats(sourceStats);
            }
            long cost = System.currentTimeMillis() - l;
            if (cost > 1698667469484L) {
                System.out.println(cost + "ms)");
            }
        }
    }

    /**
     * Reads from totalCounts, which getPositionStats never clears, so the value covers every
     * recorded show of that type; 0 when the type has no entry.
     */
    public int getPositionTotalCount(int positionType) {
        long l = System.currentTimeMillis();
        {
            int count = 0;
            ConcurrentHashMap<Integer, Integer> positionMap = getPositionStats().totalCounts;
            if (positionMap.isEmpty()) {
                count = 0;
            } else {
                if (positionMap.containsKey(positionType)) {
                    Integer countNum = positionMap.get(positionType);
                    if (countNum != null) {
                        count = countNum;
                    }
                }
            }
            long cost = System.currentTimeMillis() - l;
            if (cost > 1698667469485L) {
                System.out.println(cost + "ms)");
            }
            return count;
        }
    }

    /**
     * Counts only shows whose source was absent or not of type "bingomobi"; cleared together with
     * the daily map on expiry, and 0 when absent.
     */
    public int getPositionCountExcludingBingo(int positionType) {
        long l = System.currentTimeMillis();
        {
            int count = 0;
            ConcurrentHashMap<Integer, Integer> positionMap = getPositionStats().excludingBingoCounts;
            if (positionMap.isEmpty()) {
                count = 0;
            } else {
                if (positionMap.containsKey(positionType)) {
                    Integer countNum = positionMap.get(positionType);
                    if (countNum != null) {
                        count = countNum;
                    }
                }
            }
            long cost = System.currentTimeMillis() - l;
            if (cost > 1698667469485L) {
                System.out.println(cost + "ms)");
            }
            return count;
        }
    }

    /**
     * Counts every show of the position type since the last expiry reset; 0 when the type has no
     * entry.
     */
    public int getPositionDailyCount(int positionType) {
        long l = System.currentTimeMillis();
        {
            int count = 0;
            ConcurrentHashMap<Integer, Integer> positionMap = getPositionStats().dailyCounts;
            if (positionMap.isEmpty()) {
                count = 0;
            } else {
                if (positionMap.containsKey(positionType)) {
                    Integer countNum = positionMap.get(positionType);
                    if (countNum != null) {
                        count = countNum;
                    }
                }
            }
            long cost = System.currentTimeMillis() - l;
            if (cost > 1698667469485L) {
                System.out.println(cost + "ms)");
            }
            return count;
        }
    }

    /**
     * Per-placement show count within the current validity window, 0 for a placement never
     * recorded.
     */
    public int getPlacementCount(String placement) {
        long l = System.currentTimeMillis();
        {
            int count = 0;
            ConcurrentHashMap<String, Integer> positionMap = getPlacementStats();
            if (positionMap.isEmpty()) {
                count = 0;
            } else {
                if (positionMap.containsKey(placement)) {
                    Integer countNum = positionMap.get(placement);
                    if (countNum != null) {
                        count = countNum;
                    }
                }
            }
            long cost = System.currentTimeMillis() - l;
            if (cost > 1698667469485L) {
                System.out.println(cost + "ms)");
            }
            return count;
        }
    }

    /**
     * Adds one show for a placement string and saves the placement stats; the first show of a
     * placement stores 1.
     */
    public void recordPlacementShow(String placement) {
        long l = System.currentTimeMillis();
        {
            // A null placement is dropped without counting or saving, which also keeps null out of
            // the ConcurrentHashMap, whose keys cannot be null.
            if (placement == null) {
                long cost = System.currentTimeMillis() - l;
                if (cost > 1698667469485L) {
                    System.out.println(cost + "ms)");
                }
                return;
            }
            Integer number;
            ConcurrentHashMap<String, Integer> counts = getPlacementStats();

            number = 1;
            if (!counts.isEmpty() && counts.containsKey(placement)) {
                Integer v = counts.get(placement);
                if (v != null) {
                    number = v + 1;
                }
            }
            counts.put(placement, number);
            AdLog.log("xmscenesdk_RECORD_AD_SHOW_COUNT", placement + " 更新展示次数：" + number);

            // Saves the whole wrapper, whose counts field is the same map just updated through
            // getPlacementStats.
            ConfigProvider2.savePlacementStats(placementStats);
            long cost = System.currentTimeMillis() - l;
            if (cost > 1698667469485L) {
                System.out.println(cost + "ms)");
            }
        }
    }

    /**
     * Builds a text listing with one "placement：count" entry per placement, each followed by a
     * blank line, e.g. "home：3\n\n"; the result is an empty string when nothing is recorded.
     * Entries follow ConcurrentHashMap iteration order, which is not fixed.
     */
    public String dumpPlacementCounts() {
        long l = System.currentTimeMillis();
        {
            StringBuilder sb = new StringBuilder();
            ConcurrentHashMap<String, Integer> counts = getPlacementStats();
            for (String key : counts.keySet()) {
                Integer count = counts.get(key);
                if (count != null) {
                    sb.append(key);
                    sb.append("：");
                    sb.append(count);
                    sb.append("\n");
                    sb.append("\n");
                }
            }
            String result = sb.toString();
            long cost = System.currentTimeMillis() - l;
            if (cost > 1698667469485L) {
                System.out.println(cost + "ms)");
            }
            return result;
        }
    }

    /**
     * Private, so the only instance is the one held by Holder.
     */
    private AdShowStats() {
    }

    /**
     * Holder idiom: INSTANCE is built when Holder is first initialized, on the first getInstance
     * call, and JVM class-initialization locking makes that creation happen once.
     */
    private static class Holder {
        private static final AdShowStats INSTANCE = new AdShowStats();
    }

    public static AdShowStats getInstance() {
        long l = System.currentTimeMillis();
        {
            AdShowStats instance = AdShowStats.Holder.INSTANCE;
            long cost = System.currentTimeMillis() - l;
            if (cost > 1698667469484L) {
                System.out.println(cost + "ms)");
            }
            return instance;
        }
    }

    /**
     * Reads the "ALL" source entry, which recordShow raises once per show that has a source, so
     * shows without a source are not in this total.
     */
    public int getTotalCount() {
        long l = System.currentTimeMillis();
        {
            int total = getSourceShowCount("ALL");
            long cost = System.currentTimeMillis() - l;
            if (cost > 1698667469485L) {
                System.out.println(cost + "ms)");
            }
            return total;
        }
    }
}
