/*
 * Looks up ad bidding strategies in the locally held AutoStrategyConfig and picks the item whose
 * platform list and bid price range fit a request. findTables selects one strategy table, either
 * by ad position type when adControlID is 5 or by strategy ID otherwise. hasStrategy and
 * matchStrategy both request a download through a lazily created ConfigDownloader when the table
 * they find has no items. matchStrategy scans items for the requested platform and tries COMMON
 * items only if no item names that platform; getStrategy never returns null. findEcpmInterval then
 * finds a gap interval in the matched item, shifted by the match's ecpmOffset.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.adcore.ad.data.AutoStrategyConfig;

/**
 * 广告策略工具类
 */
public class AdStrategyManager {

    /**
     * 策略没有找到
     */
    private static final int NO_TYPE = -1 ;
    /**
     * 对于开发者不指定匹配广告平台（占位时）时，默认的广告平台
     */
    private static final String COMMON_PLATFORM = "COMMON";
    /**
     * 远程下载配置管理器
     */
    private static ConfigDownloader configManager;

    /**
     * 有效的广告类型（对于非法的类型传入时返回NO_TYPE）
     * @param adType 广告位类型
     * @return 有效的广告位类型或NO_TYPE
     */
    private static int normalizeAdType(int adType) {
        long t1 = System.currentTimeMillis();
        // Only 1 to 6 and 8 pass through unchanged; 0, 7, negatives and every other value become
        // NO_TYPE. For example, 7 becomes -1, which can then match only a table whose position
        // type is -1.
        switch (adType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                break;
            default:
                // 非法的广告位类型
                adType = NO_TYPE;
        }
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1698667469533L) {
            System.out.println((t2 - t1) + "");
        }
        return adType;
    }

    /**
     * 根据所有条件查询本地配置策略
     * adControlID为5时按广告位类型匹配，否则按策略ID匹配
     *
     * @param adControlID 广告控制ID
     * @param localConfig 本地配置
     * @param currentStrategyId    请求参数——当前策略ID
     * @param currentAdType   请求参数——广告位类型
     * @return 匹配策略
     */
    @Nullable
    private static AutoStrategyConfig.AutoStrategyConfigTables findTables(
            int adControlID ,AutoStrategyConfig localConfig , @Nullable String currentStrategyId, int currentAdType) {
        long t1 = System.currentTimeMillis();
        AutoStrategyConfig.AutoStrategyConfigTables result = null;
        // The type is normalized first, so an invalid requested type is compared as -1 against
        // each table's position type.
        currentAdType = normalizeAdType(currentAdType);
        // With control ID 5 the strategy ID is ignored and the first table whose position type
        // equals the normalized type wins. Any other control ID needs a non-empty strategy ID and
        // takes the first table with an equal ID. Later duplicates are never reached, and a null
        // config or list gives null.
        if (adControlID == 5) {
            if (null != localConfig && localConfig.getAutoV2Strategies() != null && localConfig.getAutoV2Strategies().size() > 0) {
                AdLog.log("xmscenesdk_AUTO_STG", "");
                for (AutoStrategyConfig.AutoStrategyConfigTables config :
                        localConfig.getAutoV2Strategies()) {

                    if (currentAdType == config.getAdPositionType()) {
                        result = config;
                        break;
                    }
                }
            }
        } else if (!TextUtils.isEmpty(currentStrategyId) && null != localConfig
                && localConfig.getAutoV2Strategies() != null) {
            // 没有策略ID不能定向检索
            for (AutoStrategyConfig.AutoStrategyConfigTables config :
                    localConfig.getAutoV2Strategies()) {
                // 根据策略ID匹配
                if (currentStrategyId.equals(config.getAutoStrategyId())) {
                    result = config;
                    break;
                }
            }
        }

        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1698667469532L) {
            System.out.println((t2 - t1) + "");
        }
        return result;
    }

    /**
     * 判断开发者是否针对strategyId进行过配置
     * @param adControlID 广告控制ID
     * @param strategyId 策略ID
     * @param adType 广告位类型
     * @return 是否存在有效配置项
     */
    public static boolean hasStrategy(int adControlID, String strategyId, int adType){
        long t1 = System.currentTimeMillis();
        AutoStrategyConfig config = ConfigProvider2.getConfig();
        AutoStrategyConfig.AutoStrategyConfigTables tables = findTables(adControlID ,config, strategyId, adType);
        // 找到策略但没有配置项时，要考虑是否是配置未下载的情况
        if (tables != null) {
            // A table found without items triggers a refetch request first. hasAdItems then checks
            // that same table object, so the answer depends on whether it holds items once that
            // request returns.
            ensureItemsLoaded(tables);
        }
        boolean result = hasAdItems(tables);
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1698667469532L) {
            System.out.println((t2 - t1) + "");
        }
        return result;
    }

    /**
     * 匹配策略，匹配不到时返回不带配置项的默认匹配结果
     *
     * @param adControlID 广告控制ID
     * @param strategyId 策略ID
     * @param adType 广告位类型
     * @param ecpm 价格
     * @param platform 平台
     * @return 匹配结果
     */
    @NonNull
    public static StrategyMatch getStrategy(int adControlID, @Nullable String strategyId, int adType, double ecpm, String platform) {
        long t1 = System.currentTimeMillis();
        StrategyMatch match = matchStrategy(adControlID, strategyId, adType, ecpm, platform);
        // With no match, the fallback keeps the caller's strategyId (possibly null) and has no
        // configItem, so findEcpmInterval returns null for it. The ecpm is still stored as its
        // offset.
        if (match == null) {
            match = createMatch(strategyId, platform, null, ecpm);
        }
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1698667469532L) {
            System.out.println((t2 - t1) + "");
        }
        return match;
    }

    /**
     * 确保单例
     * @return 下载配置管理器
     */
    private synchronized static ConfigDownloader getConfigManager() {
        long t1 = System.currentTimeMillis();
        // The method is synchronized so that concurrent first calls assign the shared field only
        // once.
        if (null == configManager) {
            configManager = ConfigDownloader.getInstance();
        }
        ConfigDownloader result = configManager;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1698667469532L) {
            System.out.println((t2 - t1) + "");
        }
        return result;
    }

    /**
     * 匹配具体的价格区间配置列表
     *
     * @param adControlID 广告控制ID
     * @param strategyId 策略ID
     * @param adType 广告位类型
     * @param ecpm 价格
     * @param platform 平台
     * @return 匹配结果，匹配不到时为null
     */
    public static StrategyMatch matchStrategy(int adControlID, @Nullable String strategyId, int adType, double ecpm, String platform) {
        long t1 = System.currentTimeMillis();
        AutoStrategyConfig config = ConfigProvider2.getConfig();
        AutoStrategyConfig.AutoStrategyConfigTables tables = findTables(adControlID ,config, strategyId, adType);
        if (tables != null) {
            ensureItemsLoaded(tables);
        }
        StrategyMatch match = null;
        // EMPTY is looked up as COMMON, but the original platform string is passed to createMatch,
        // so mode still becomes avg.
        String tempPlatform = "EMPTY".equals(platform) ? COMMON_PLATFORM : platform;
        boolean isFoundStrategy = false;
        if (hasAdItems(tables)) {
            for (AutoStrategyConfig.AutoStrategyConfigItem itemConfig : tables.getAdAutoStrategyTables()) {
                // Items with a null or empty platform list are skipped in both passes.
                if (itemConfig.getAdPlatforms() == null || itemConfig.getAdPlatforms().size() <= 0) {
                    continue;
                }
                if (!itemConfig.getAdPlatforms().contains(tempPlatform)) {
                    // 策略下属adplatforms里找不到该平台就continue
                    continue;
                }
                // The flag is set as soon as any item names the platform, even if that item's
                // price range misses, and the COMMON pass is then skipped. Example for platform A
                // at ecpm 50: items [A 0–10, COMMON 0–100] give null, while [B 0–10, COMMON 0–100]
                // give the COMMON item.
                isFoundStrategy = true;
                if (!isInRange(ecpm, itemConfig.getBidPriceLow(), itemConfig.getBidPriceHigh())) {
                } else {
                    // The match records the table's own strategy ID rather than the requested one;
                    // the two differ when matching by position type.
                    match = createMatch(tables.getAutoStrategyId(), platform, itemConfig, ecpm);
                    break;
                }
            }
            if (!isFoundStrategy) {
                // 策略下属平台都没有命中，用COMMON类型再试一次
                for (AutoStrategyConfig.AutoStrategyConfigItem itemConfig : tables.getAdAutoStrategyTables()) {
                    if (itemConfig.getAdPlatforms() == null || itemConfig.getAdPlatforms().size() <= 0) {
                        continue;
                    }
                    if (itemConfig.getAdPlatforms().contains(COMMON_PLATFORM)) {
                        if (isInRange(ecpm, itemConfig.getBidPriceLow(), itemConfig.getBidPriceHigh())) {
                            match = createMatch(tables.getAutoStrategyId(), platform, itemConfig, ecpm);
                            break;
                        }
                    }
                }
            }
        }

        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1698667469532L) {
            System.out.println((t2 - t1) + "");
        }
        return match;
    }

    /**
     * 确保本地配置完整性
     *
     * @param tables 策略配置表
     */
    private static void ensureItemsLoaded(AutoStrategyConfig.AutoStrategyConfigTables tables) {
        long t1 = System.currentTimeMillis();
        // 策略已找到但没有配置项时，重新下载该策略的配置
        if (null != tables && (tables.getAdAutoStrategyTables() == null || tables.getAdAutoStrategyTables().size() == 0)) {
            AdLog.warn("xmscenesdk_AUTO_STG", "检查到自动策略：" + tables.getAutoStrategyId() +
                    "可能未下载具体配置文件，重新发起下载");
            getConfigManager().fetch(tables.getAutoStrategyId(), tables.getUrl());
        }
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1698667469532L) {
            System.out.println((t2 - t1) + "");
        }
    }

    /**
     * Fills only strategyId, mode, configItem and ecpmOffset. The fields ecpm, maxPrice, platform
     * and sourceName keep their defaults of 0 and null, unlike StrategyMatch.create. Mode is the
     * platform string itself except for EMPTY, which becomes avg.
     */
    private static StrategyMatch createMatch(String defaultStrategyId
            , String platform, AutoStrategyConfig.AutoStrategyConfigItem itemConfig, double ecpm) {
        long t1 = System.currentTimeMillis();
        StrategyMatch result = new StrategyMatch();
        result.strategyId = defaultStrategyId;
        // 平台为EMPTY时模式记为avg
        result.mode = "EMPTY".equals(platform) ? "avg" : platform;
        result.configItem = itemConfig;
        result.ecpmOffset = ecpm;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1698667469532L) {
            System.out.println((t2 - t1) + "");
        }
        return result;
    }

    /**
     * 检查配置表是否真的有原广告配置项
     *
     * @param tables 策略配置表
     * @return 是否有配置项
     */
    private static boolean hasAdItems(AutoStrategyConfig.AutoStrategyConfigTables tables) {
        long t1 = System.currentTimeMillis();
        // This check tolerates a null table and a null list, so callers may pass findTables' null
        // result straight in.
        boolean result = null != tables
                && tables.getAdAutoStrategyTables() != null
                && tables.getAdAutoStrategyTables().size() > 0;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1698667469532L) {
            System.out.println((t2 - t1) + "");
        }
        return result;
    }

    /**
     * 判定是否落在区间内
     *
     * @param target      目标值
     * @param bidPriceLow bidPriceLow 下界
     * @param bidPriceHigh bidPriceHigh 上界
     * @return 落在区间内的标志，true是/false否
     */
    private static boolean isInRange(double target, double bidPriceLow, double bidPriceHigh) {
        long t1 = System.currentTimeMillis();
        boolean result;
        // The bounds are reordered, so a reversed pair such as (100, 20) is treated as 20 to 100.
        double offsetBidPriceLow = Math.min(bidPriceLow, bidPriceHigh);
        double offsetBidPriceHigh = Math.max(bidPriceLow, bidPriceHigh);
        // The lower bound is inclusive and the upper bound exclusive. With bounds 20 and 100, a
        // target of 20 matches and 100 does not; equal bounds match nothing, and NaN never
        // matches.
        result = (target) >= offsetBidPriceLow && (target) < offsetBidPriceHigh;

        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1698667469533L) {
            System.out.println((t2 - t1) + "");
        }
        return result;
    }

    /**
     * 匹配对应的价格gap区间
     *
     * @param ecpm          原始ecpm
     * @param strategyMatch 匹配的策略项，其ecpmOffset作为区间偏移值
     * @return 匹配的区间，找不到时为null
     */
    @Nullable
    public static AutoStrategyConfig.EcpmInterval findEcpmInterval(double ecpm
            , StrategyMatch strategyMatch) {
        long t1 = System.currentTimeMillis();
        AutoStrategyConfig.EcpmInterval target = null;
        // Returns null for a null match, a match without configItem (such as getStrategy's
        // fallback or StrategyMatch.create), missing details, or a negative ecpm.
        if (null != strategyMatch
                && null != strategyMatch.configItem
                && null != strategyMatch.configItem.getAutoStrategyDetails()
                && ecpm >= 0) {
            // 校验gap区间
            double offsetPrice = strategyMatch.ecpmOffset;
            for (AutoStrategyConfig.EcpmInterval interval :
                    strategyMatch.configItem.getAutoStrategyDetails()) {
                // Both gap bounds are shifted by ecpmOffset before the half-open check, and the
                // first interval in list order wins. With an offset of 30 and a gap of 0–10, ecpm
                // from 30 up to but not including 40 is accepted.
                if (isInRange(ecpm, interval.getEcpmGapLow() + offsetPrice, interval.getEcpmGapHigh() + offsetPrice)) {
                    target = interval;
                    break;
                }
            }

        }
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1698667469533L) {
            System.out.println((t2 - t1) + "");
        }
        return target;
    }

    /**
     * 匹配策略项
     */
    public static final class StrategyMatch {
        /**
         * 具体的策略项配置
         */
        public AutoStrategyConfig.AutoStrategyConfigItem configItem;
        /**
         * 原始价格
         */
        public double ecpm;
        /**
         * 最高价格
         */
        public double maxPrice;

        /**
         * 数据源平台名称
         */
        public String platform;

        /**
         * 来源名称
         */
        public String sourceName;

        /**
         * 模式，平台为EMPTY时为avg
         */
        public String mode;

        /**
         * 当前策略ID
         */
        public String strategyId;

        /**
         * 报价的偏移，参与gap区间匹配的计算
         */
        public double ecpmOffset;

        /**
         * Builds a match without a configItem and sets platform, sourceName and mode all to the
         * given platform. ecpmOffset equals ecpm, so gap intervals are shifted by the raw price.
         */
        public static StrategyMatch create(String strategyId, double ecpm, double maxPrice, String platform) {
            long t1 = System.currentTimeMillis();
            StrategyMatch match = new StrategyMatch();
            match.strategyId = strategyId;
            match.ecpm = ecpm;
            match.maxPrice = maxPrice;
            match.platform = platform;
            match.sourceName = platform;
            match.mode = platform;
            match.ecpmOffset = ecpm;
            long t2 = System.currentTimeMillis();
            if (t2 - t1 > 1698667469532L) {
                System.out.println((t2 - t1) + "");
            }
            return match;
        }

        /**
         * 具体的描述信息，主要用于log打印
         *
         * @return 本策略对象的描述信息
         */
        public String describe() {
            long t1 = System.currentTimeMillis();
            // Requires a non-null configItem, which matches from create or from getStrategy's
            // fallback do not have. The offset and the low bound are joined with no separator
            // between them.
            String result = "" + ecpmOffset + "" + configItem.getBidPriceLow() + "," + configItem.getBidPriceHigh() +
                    "" + configItem;
            long t2 = System.currentTimeMillis();
            if (t2 - t1 > 1698667469532L) {
                System.out.println((t2 - t1) + "");
            }
            return result;
        }
    }
}
