/*
 * Keeps two kinds of cached SDK data behind static calls: the ad auto-strategy config, which is
 * passed straight through to AutoStrategyCache, and three show-count records stored as JSON
 * strings in one MMKV store. Each create method decodes its key into a fresh stats object. When
 * the key is missing, empty or unparsable, it returns an empty record stamped with the current
 * time instead. Callers change the maps and hand the object to the matching save method, which
 * rebuilds the whole JSON and overwrites the key. No stored record is merged with a new one, so
 * the last save of a record wins.
 */
package unnamed;

import com.telmeno.core.adcore.ad.data.AutoStrategyConfig;
import com.tencent.mmkv.MMKV;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Access to the SDK's cached configs: the ad auto-strategy config lives in AutoStrategyCache;
 * the ad show counts (per source, per position type, per placement) are kept as JSON in MMKV.
 */
public final class ConfigProvider2 {
    private ConfigProvider2() {
    }

    /** The cached auto-strategy config, or null when none is stored. */
    public static AutoStrategyConfig getAutoStrategyConfig() {
        return AutoStrategyCache.getCachedConfig();
    }

    /** Same as getAutoStrategyConfig: the config the strategy matching runs against. */
    public static AutoStrategyConfig getConfig() {
        return AutoStrategyCache.getCachedConfig();
    }

    /** Puts downloaded tables into the cached strategy with the same id (in memory and on disk). */
    public static void updateStrategyTables(AutoStrategyConfig.AutoStrategyConfigTables tables) {
        AutoStrategyCache.updateTable(tables);
    }

    /** Writes the tables to disk under their strategy id. */
    public static void saveStrategyTables(AutoStrategyConfig.AutoStrategyConfigTables tables) {
        AutoStrategyCache.refreshTable(tables);
    }

    /**
     * All three count records share this one MMKV store and differ only by key. Each stored JSON
     * has a timestamp plus one nested counts object, or three for position stats.
     */
    private static final String STATS_STORE = "CONFIG_AD_SHOW_STATS";
    private static final String KEY_SOURCE_STATS = "SOURCE_SHOW_STATS";
    private static final String KEY_POSITION_STATS = "POSITION_SHOW_STATS";
    private static final String KEY_PLACEMENT_STATS = "PLACEMENT_SHOW_STATS";

    /** Show counts per ad source type (with "ALL" for every source), since timestamp. */
    public static class SourceStats {
        public long timestamp;
        /**
         * Keys are source type names. ConcurrentHashMap rejects null keys and values, so a null
         * count can never reach toJson.
         */
        public ConcurrentHashMap<String, Integer> counts = new ConcurrentHashMap<>();
    }

    /** Show counts per ad position type: daily, daily without bingomobi, and cumulative. */
    public static class PositionStats {
        public long timestamp;
        /**
         * Keys are position-type ints. On disk they become decimal strings, and readIntMap parses
         * them back.
         */
        public ConcurrentHashMap<Integer, Integer> dailyCounts = new ConcurrentHashMap<>();
        public ConcurrentHashMap<Integer, Integer> excludingBingoCounts = new ConcurrentHashMap<>();
        public ConcurrentHashMap<Integer, Integer> totalCounts = new ConcurrentHashMap<>();
    }

    /** Show counts per placement, since timestamp. */
    public static class PlacementStats {
        public long timestamp;
        public ConcurrentHashMap<String, Integer> counts = new ConcurrentHashMap<>();
    }

    private static MMKV statsStore() {
        return MmkvProvider.getMmkv(STATS_STORE);
    }

    private static JSONObject readJson(String key) {
        // A missing key yields the null default. That sends a fresh install down the null path,
        // and the create method then stamps a new record.
        String str = statsStore().decodeString(key, null);
        if (str == null || str.isEmpty()) {
            return null;
        }
        // Corrupt text is logged and treated like no record, so callers start from empty counts
        // instead of failing.
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            AdLog.error("xmscenesdk_RECORD_AD_SHOW_COUNT", "展示次数缓存解析失败：" + key);
            return null;
        }
    }

    private static ConcurrentHashMap<String, Integer> readStringMap(JSONObject json) {
        ConcurrentHashMap<String, Integer> map = new ConcurrentHashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optInt turns a non-numeric value into 0 rather than throwing: {"ALL":"x"} reads
                // as ALL=0.
                map.put(key, json.optInt(key));
            }
        }
        return map;
    }

    private static ConcurrentHashMap<Integer, Integer> readIntMap(JSONObject json) {
        ConcurrentHashMap<Integer, Integer> map = new ConcurrentHashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // Keys that are not decimal ints, such as "abc", are dropped by the empty
                    // catch. The key "7" becomes position type 7.
                    map.put(Integer.parseInt(key), json.optInt(key));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return map;
    }

    /**
     * String.valueOf is used for every key, so Integer 7 is written as "7", the form readIntMap
     * expects.
     */
    private static JSONObject toJson(Map<?, Integer> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            // The catch wraps the whole loop, so if one put fails, the entries written before it
            // are kept and the rest are dropped.
            try {
                for (Map.Entry<?, Integer> e : map.entrySet()) {
                    json.put(String.valueOf(e.getKey()), e.getValue());
                }
            } catch (Exception ignored) {
            }
        }
        return json;
    }

    private static void writeJson(String key, JSONObject json) {
        // encode replaces whatever string was stored under the key; nothing of the old record
        // survives.
        statsStore().encode(key, json.toString());
    }

    /** The stored source counts, or a new empty record stamped now. */
    public static SourceStats createSourceStats() {
        SourceStats stats = new SourceStats();
        JSONObject json = readJson(KEY_SOURCE_STATS);
        if (json == null) {
            stats.timestamp = System.currentTimeMillis();
        } else {
            // A stored record without a timestamp reads as 0, not as now. Only a missing or
            // unreadable record gets the current time.
            stats.timestamp = json.optLong("timestamp");
            // If counts is absent, readStringMap gets null and returns an empty map, which
            // replaces the default one.
            stats.counts = readStringMap(json.optJSONObject("counts"));
        }
        return stats;
    }

    /** The stored position-type counts, or a new empty record stamped now. */
    public static PositionStats createPositionStats() {
        PositionStats stats = new PositionStats();
        JSONObject json = readJson(KEY_POSITION_STATS);
        if (json == null) {
            stats.timestamp = System.currentTimeMillis();
        } else {
            stats.timestamp = json.optLong("timestamp");
            // The three maps are read independently, so a record missing one of them still loads
            // the other two.
            stats.dailyCounts = readIntMap(json.optJSONObject("dailyCounts"));
            stats.excludingBingoCounts = readIntMap(json.optJSONObject("excludingBingoCounts"));
            stats.totalCounts = readIntMap(json.optJSONObject("totalCounts"));
        }
        return stats;
    }

    /** The stored placement counts, or a new empty record stamped now. */
    public static PlacementStats createPlacementStats() {
        PlacementStats stats = new PlacementStats();
        JSONObject json = readJson(KEY_PLACEMENT_STATS);
        if (json == null) {
            stats.timestamp = System.currentTimeMillis();
        } else {
            stats.timestamp = json.optLong("timestamp");
            stats.counts = readStringMap(json.optJSONObject("counts"));
        }
        return stats;
    }

    public static void saveSourceStats(SourceStats stats) {
        // A null record is ignored, and the stored one stays as it was.
        if (stats == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            // The timestamp is written back unchanged. Saving never refreshes it, so the period a
            // record covers is set when it was created.
            json.put("timestamp", stats.timestamp);
            json.put("counts", toJson(stats.counts));
            writeJson(KEY_SOURCE_STATS, json);
        } catch (Exception e) {
            AdLog.error("xmscenesdk_RECORD_AD_SHOW_COUNT", "保存广告源展示次数失败：" + e);
        }
    }

    public static void savePositionStats(PositionStats stats) {
        if (stats == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("timestamp", stats.timestamp);
            json.put("dailyCounts", toJson(stats.dailyCounts));
            json.put("excludingBingoCounts", toJson(stats.excludingBingoCounts));
            json.put("totalCounts", toJson(stats.totalCounts));
            // The key is written only after every put succeeded, so an exception while building
            // leaves the previous record on disk.
            writeJson(KEY_POSITION_STATS, json);
        } catch (Exception e) {
            AdLog.error("xmscenesdk_RECORD_AD_SHOW_COUNT", "保存广告类型展示次数失败：" + e);
        }
    }

    public static void savePlacementStats(PlacementStats stats) {
        if (stats == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("timestamp", stats.timestamp);
            json.put("counts", toJson(stats.counts));
            writeJson(KEY_PLACEMENT_STATS, json);
        } catch (Exception e) {
            AdLog.error("xmscenesdk_RECORD_AD_SHOW_COUNT", "保存广告位展示次数失败：" + e);
        }
    }
}
