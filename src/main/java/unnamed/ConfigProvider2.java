package unnamed;

import com.telmeno.core.adcore.ad.data.AutoStrategyConfig;

/**
 * Access to the SDK's cached configs: the ad auto-strategy config lives in AutoStrategyCache.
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
}
