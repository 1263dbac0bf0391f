/*
 * Caches the auto-strategy configuration in a soft-referenced in-memory map and persists it to an
 * MMKV store obtained from MmkvProvider under CONFIG_KEY. On disk each strategy table is stored as
 * fastjson text under its own strategy id, while V4_KEY_ID_KEY holds the comma-separated list of
 * ids that loadConfigFromDisk reads back into the V2 strategy list. getCachedConfig serves the
 * memory copy and falls back to disk, re-caching what it loads. cacheConfig and updateTable change
 * state on the calling thread and hand disk writes to ThreadHelper.runInBackground, and saveConfig
 * rewrites the id list and prunes entries whose ids dropped out.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.ad.data.AutoStrategyConfig;
import com.tencent.mmkv.MMKV;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AutoStrategyCache {
    /**
     * Older key that saveConfig deletes whenever it saves a non-null config.
     */
    private static final String V3_KEY = "CONFIG_AUTO_STRATEGY_CONFIG_V3";
    public static final String V4_KEY = "CONFIG_AUTO_STRATEGY_CONFIG_V4";
    public static final String CONFIG_KEY = "CONFIG_AUTO_STRATEGY_CONFIG";
    /**
     * Holds the comma-separated strategy ids, such as "a,b"; loadConfigFromDisk reads only the
     * tables whose ids appear here.
     */
    private static final String V4_KEY_ID_KEY = "CONFIG_AUTO_STRATEGY_CONFIG_V4_KEY_ID";
    /**
     * saveConfig stores the current time in milliseconds here after writing the id list.
     */
    public static final String LOCAL_TIME_KEY = "CONFIG_AUTO_STRATEGY_CONFIG_LOCAL_TIME";
    /**
     * Keyed by V4_KEY; the soft reference lets the garbage collector drop the config under memory
     * pressure, after which getCachedConfig reloads it from disk. The concurrent map tolerates
     * calls from several threads.
     */
    private static final Map<String, SoftReference<Object>> memoryCache = new ConcurrentHashMap<>();

    /**
     * Writes one table to the CONFIG_KEY store on the calling thread; refreshTable runs it through
     * ThreadHelper.runInBackground.
     */
    private static void saveTablesAsync(final AutoStrategyConfig.AutoStrategyConfigTables tables) {
        long beginTime = System.currentTimeMillis();
        final MMKV mmkv = MmkvProvider.getMmkv(CONFIG_KEY);
        writeTable(mmkv, tables);
        long endTime = System.currentTimeMillis();
        if (endTime - beginTime > 1698667469521L) {
            System.out.println((endTime - beginTime) + "ms)");
        }
    }

    /**
     * Same write as saveTablesAsync; updateTable schedules it for each table whose id matches the
     * update.
     */
    private static void saveTablesInBackground(final AutoStrategyConfig.AutoStrategyConfigTables tables) {
        long beginTime = System.currentTimeMillis();
        final MMKV mmkv = MmkvProvider.getMmkv(CONFIG_KEY);
        writeTable(mmkv, tables);

        long endTime = System.currentTimeMillis();
        if (endTime - beginTime > 1698667469521L) {
            System.out.println((endTime - beginTime) + "ms)");
        }

    }

    // Removes stored entries whose ids are no longer in the new id list
    private static void pruneKeys(MMKV mmkv, String keyIdListStr, String tobeStoreKeyId) throws Exception {
        long beginTime = System.currentTimeMillis();
        // No previous id list means nothing was stored before, so nothing is pruned.
        if (TextUtils.isEmpty(keyIdListStr)) {
            long endTime = System.currentTimeMillis();
            if (endTime - beginTime > 1698667469521L) {
                System.out.println((endTime - beginTime) + "ms)");
            }
            return;
        }
        // Example: old list "a,b,c" and new list "a,c" remove "b" from MMKV and delete its cache
        // file. If the new list is an empty string, split yields one empty id, so every non-empty
        // old id is removed.
        String[] keyIdList = keyIdListStr.split(",");
        String[] tobeStoreKeyIdList = tobeStoreKeyId.split(",");

        // Linear scan of the new ids for each old id, so cost grows with the product of the two
        // list lengths.
        for (String keyId : keyIdList) {
            boolean exist = false;
            for (String id : tobeStoreKeyIdList) {
                if (keyId.equals(id)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                mmkv.remove(keyId);
                ConfigFileStore fs = ConfigFileStore.getInstance();
                fs.deleteFile(fs.getCacheFile(keyId));
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - beginTime > 1698667469521L) {
            System.out.println((endTime - beginTime) + "ms)");
        }
    }

    public static AutoStrategyConfig getCachedConfig() {
        long beginTime = System.currentTimeMillis();
        // A missing entry and a cleared soft reference both yield null, which fails the instanceof
        // check and falls through to disk.
        final SoftReference<Object> ref = memoryCache.get(V4_KEY);
        final Object cached = ref != null ? ref.get() : null;
        if (cached instanceof AutoStrategyConfig) {
            AutoStrategyConfig config = (AutoStrategyConfig) cached;
            long endTime = System.currentTimeMillis();
            if (endTime - beginTime > 1698667469521L) {
                System.out.println((endTime - beginTime) + "ms)");
            }
            return config;
        }
        // A null result from disk is not cached, so the next call reads disk again.
        AutoStrategyConfig config = loadConfigFromDisk();
        if (config != null) {
            memoryCache.put(V4_KEY, new SoftReference<Object>(config));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - beginTime > 1698667469521L) {
            System.out.println((endTime - beginTime) + "ms)");
        }
        return config;
    }

    @WorkerThread
    private static void writeTable(MMKV mmkv, AutoStrategyConfig.AutoStrategyConfigTables tables) {
        long beginTime = System.currentTimeMillis();
        String jsonString = JSON.toJSONString(tables);
        mmkv.encode(tables.getAutoStrategyId(), jsonString);
        long endTime = System.currentTimeMillis();
        if (endTime - beginTime > 1698667469521L) {
            System.out.println((endTime - beginTime) + "ms)");
        }
    }

    public static boolean hasCachedConfig() {
        long beginTime = System.currentTimeMillis();
        String jsonString = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(CONFIG_KEY);
            // Checks only for a non-empty string under V4_KEY in the CONFIG_KEY store; the string
            // is not parsed.
            jsonString = mmkv.decodeString(V4_KEY, null);
            boolean hasConfig = !TextUtils.isEmpty(jsonString);
            long endTime = System.currentTimeMillis();
            if (endTime - beginTime > 1698667469521L) {
                System.out.println((endTime - beginTime) + "ms)");
            }
            return hasConfig;
        } catch (Exception e) {
            AdResponseData adResponseData = new AdResponseData();
            adResponseData.resultInfo = jsonString;
            adResponseData.errorType = "获取自动化策略";
            ErrorReporter.report(adResponseData);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - beginTime > 1698667469521L) {
            System.out.println((endTime - beginTime) + "ms)");
        }
        return false;
    }

    /**
     * Gathers both strategy lists of the cached config, then for each table with the same id as
     * the argument copies in the new table list and persists that table in the background. If
     * nothing is cached or no id matches, nothing is stored.
     */
    public static void updateTable(AutoStrategyConfig.AutoStrategyConfigTables tables) {
        long beginTime = System.currentTimeMillis();
        AutoStrategyConfig autoStrategyConfig = getCachedConfig();
        // A set collapses tables that compare equal across the two lists, so such a table is saved
        // once.
        Set<AutoStrategyConfig.AutoStrategyConfigTables> allTables = new HashSet<>();
        if (autoStrategyConfig != null) {
            if (autoStrategyConfig.getAutoStrategies() != null) {
                allTables.addAll(autoStrategyConfig.getAutoStrategies());
            }
            if (autoStrategyConfig.getAutoV2Strategies() != null) {
                allTables.addAll(autoStrategyConfig.getAutoV2Strategies());
            }
        }
        if (allTables.size() > 0) {
            for (AutoStrategyConfig.AutoStrategyConfigTables table : allTables) {
                if (tables.getAutoStrategyId().equals(table.getAutoStrategyId())) {
                    table.setAdAutoStrategyTables(tables.getAdAutoStrategyTables());
                    ThreadHelper.runInBackground(() -> saveTablesInBackground(table));

                    AdLog.debug("xmscenesdk_AUTO_STG", "更新自动策略缓存：" + table.getAutoStrategyId() + ", 配置列表个数：" + tables.getAdAutoStrategyTables().size());
                }
            }
        }

        long endTime = System.currentTimeMillis();
        if (endTime - beginTime > 1698667469521L) {
            System.out.println((endTime - beginTime) + "ms)");
        }
    }


    /**
     * Only configs with a non-empty V2 strategy list are kept; others are ignored without clearing
     * what is already cached.
     */
    public static void cacheConfig(AutoStrategyConfig config) {
        long beginTime = System.currentTimeMillis();
        if (config == null || config.getAutoV2Strategies() == null || config.getAutoV2Strategies().isEmpty()) {
            long endTime = System.currentTimeMillis();
            if (endTime - beginTime > 1698667469521L) {
                System.out.println((endTime - beginTime) + "ms)");
            }
            return;
        }
        // Memory is updated before the background save, so getCachedConfig returns the new config
        // even while the disk write is pending.
        memoryCache.put(V4_KEY, new SoftReference<Object>(config));
        ThreadHelper.runInBackground(() -> saveConfigAsync(config));

        long endTime = System.currentTimeMillis();
        if (endTime - beginTime > 1698667469521L) {
            System.out.println((endTime - beginTime) + "ms)");
        }
    }

    /**
     * Persists the given table in the background without checking or touching the memory cache;
     * the id list is not changed, so loadConfigFromDisk reads this table only if its id is already
     * listed.
     */
    public static void refreshTable(AutoStrategyConfig.AutoStrategyConfigTables tables) {
        long beginTime = System.currentTimeMillis();
        ThreadHelper.runInBackground(() -> saveTablesAsync(tables));

        AdLog.debug("xmscenesdk_AUTO_STG", "更新自动策略缓存：" + tables.getAutoStrategyId() + ", 配置列表个数：" + tables.getAdAutoStrategyTables().size());

        long endTime = System.currentTimeMillis();
        if (endTime - beginTime > 1698667469521L) {
            System.out.println((endTime - beginTime) + "ms)");
        }
    }

    /**
     * Rebuilds a config from disk: every listed id whose stored JSON is non-empty becomes one
     * table in the V2 strategy list, in list order; getAutoStrategies is not set here. Absent or
     * empty stored entries are skipped.
     */
    private static AutoStrategyConfig loadConfigFromDisk() {
        long beginTime = System.currentTimeMillis();
        MMKV mmkv = MmkvProvider.getMmkv(CONFIG_KEY);
        long beginLoadTime = System.currentTimeMillis();
        AutoStrategyConfig config = null;
        try {
            String keyIdListStr = mmkv.decodeString(V4_KEY_ID_KEY);
            String[] keyIdList = !TextUtils.isEmpty(keyIdListStr) ? keyIdListStr.split(",") : null;
            // Without an id list there is no config; the finally block still runs before null is
            // returned.
            if (keyIdList == null || keyIdList.length == 0) {
                return null;
            }
            config = new AutoStrategyConfig();
            List<AutoStrategyConfig.AutoStrategyConfigTables> allTables = new ArrayList<>();
            config.setAutoV2Strategies(allTables);
            for (String keyId : keyIdList) {
                String str = mmkv.decodeString(keyId);
                if (!TextUtils.isEmpty(str)) {
                    AutoStrategyConfig.AutoStrategyConfigTables tables = JSON.parseObject(str, AutoStrategyConfig.AutoStrategyConfigTables.class);
                    allTables.add(tables);
                }
            }
        } catch (Exception e) {
            // On failure, whatever was parsed so far is still returned
            AdResponseData adResponseData = new AdResponseData();
            adResponseData.resultInfo = e.getMessage();
            adResponseData.errorType = "获取自动化策略";
            ErrorReporter.report(adResponseData);
        } finally {
            AdLog.debug("xmscenesdk_AUTO_STG", "解析缓存的自动策略配置耗时：" + (System.currentTimeMillis() - beginLoadTime));
            long endTime = System.currentTimeMillis();
            if (endTime - beginTime > 1698667469521L) {
                System.out.println((endTime - beginTime) + "ms)");
            }
        }
        return config;
    }

    @WorkerThread
    private static void saveConfig(AutoStrategyConfig config) {
        long beginTime = System.currentTimeMillis();
        if (config == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - beginTime > 1698667469521L) {
                System.out.println((endTime - beginTime) + "ms)");
            }
            return;
        }
        MMKV mmkv = MmkvProvider.getMmkv(CONFIG_KEY);
        mmkv.remove(V3_KEY); //移除V3版本配置
        StringBuilder sb = new StringBuilder();
        // Ids from the first strategy list come before the V2 ids; for ids "a" then "b" the joined
        // string is "a,b".
        List<AutoStrategyConfig.AutoStrategyConfigTables> allTables = new ArrayList<>();
        if (config.getAutoStrategies() != null) {
            allTables.addAll(config.getAutoStrategies());
        }
        if (config.getAutoV2Strategies() != null) {
            allTables.addAll(config.getAutoV2Strategies());
        }
        try {
            for (int i = 0; i < allTables.size(); i++) {
                sb.append(allTables.get(i).getAutoStrategyId());
                if (i != allTables.size() - 1) {
                    sb.append(",");
                }
            }
            String str = sb.toString();
            // The old list is read before it is overwritten so pruneKeys can compare old against
            // new.
            String keyIdListStr = mmkv.decodeString(V4_KEY_ID_KEY);
            mmkv.encode(V4_KEY_ID_KEY, str);
            mmkv.encode(LOCAL_TIME_KEY, System.currentTimeMillis());
            pruneKeys(mmkv, keyIdListStr, str);

            AdLog.debug("xmscenesdk_AUTO_STG", "保存自动策略配置完成,存储全部ID: " + str);
        } catch (Exception e) {
            e.printStackTrace();
            AdLog.error("xmscenesdk_AUTO_STG", "保存自动策略配置失败：" + e);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - beginTime > 1698667469521L) {
            System.out.println((endTime - beginTime) + "ms)");
        }
    }


    /**
     * Wrapper that cacheConfig runs in the background; the save itself happens in saveConfig.
     */
    private static void saveConfigAsync(AutoStrategyConfig config) {
        long beginTime = System.currentTimeMillis();
        saveConfig(config);
        long endTime = System.currentTimeMillis();
        if (endTime - beginTime > 1698667469521L) {
            System.out.println((endTime - beginTime) + "ms)");
        }
    }
}
