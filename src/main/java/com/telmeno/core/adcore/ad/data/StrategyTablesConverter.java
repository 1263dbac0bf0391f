/*
 * Copies parsed strategy messages field by field into the config beans: each AdAutoStrategy
 * becomes an AutoStrategyConfigTables, each of its AdAutoStrategyTable rows an
 * AutoStrategyConfigItem, and each EcpmGap an EcpmInterval. fromProtoList maps a whole list in
 * order and is what both response converters call.
 */
package com.telmeno.core.adcore.ad.data;

import com.telmeno.core.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a parsed AdAutoStrategy message into the AutoStrategyConfigTables bean the SDK caches.
 */
public final class StrategyTablesConverter {
    private StrategyTablesConverter() {
    }

    public static AutoStrategyConfig.AutoStrategyConfigTables fromProto(AdAutoStrategyProto.AdAutoStrategy strategy) {
        AutoStrategyConfig.AutoStrategyConfigTables table = new AutoStrategyConfig.AutoStrategyConfigTables();
        table.setAutoStrategyId(strategy.getAutoStrategyId());
        table.setAdPositionType(strategy.getAdPositionType());
        table.setUrl(strategy.getUrl());
        ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> items = new ArrayList<>();
        for (AdAutoStrategyProto.AdAutoStrategyTable row : strategy.getAdAutoStrategyTablesList()) {
            AutoStrategyConfig.AutoStrategyConfigItem item = new AutoStrategyConfig.AutoStrategyConfigItem();
            // Copied into a new ArrayList because the message getter hands out an unmodifiable
            // view; the bean gets its own list.
            item.setAdPlatforms(new ArrayList<>(row.getAdPlatformsList()));
            item.setBidPriceLow(row.getBidPriceLow());
            item.setBidPriceHigh(row.getBidPriceHigh());
            // A row without ecpm gaps still gets an empty list here, not null.
            List<AutoStrategyConfig.EcpmInterval> details = new ArrayList<>();
            for (AdAutoStrategyProto.EcpmGap gap : row.getAutoStrategyDetailsList()) {
                AutoStrategyConfig.EcpmInterval interval = new AutoStrategyConfig.EcpmInterval();
                interval.setEcpmGapLow(gap.getEcpmGapLow());
                interval.setEcpmGapHigh(gap.getEcpmGapHigh());
                details.add(interval);
            }
            item.setAutoStrategyDetails(details);
            items.add(item);
        }
        table.setAdAutoStrategyTables(items);
        return table;
    }

    /** Converts every message of the list. */
    static ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> fromProtoList(List<AdAutoStrategyProto.AdAutoStrategy> strategies) {
        ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> tables = new ArrayList<>();
        // Keeps the message order, so the first strategy on the wire is the first table; an empty
        // list gives an empty result.
        for (AdAutoStrategyProto.AdAutoStrategy each : strategies) {
            tables.add(fromProto(each));
        }
        return tables;
    }
}
