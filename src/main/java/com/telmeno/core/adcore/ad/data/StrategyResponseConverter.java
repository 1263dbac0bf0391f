/*
 * Builds an AutoStrategyConfig from a parsed AdAutoStrategyResponse, converting its V1 and V2
 * lists through StrategyTablesConverter.fromProtoList.
 */
package com.telmeno.core.adcore.ad.data;

import com.telmeno.core.adcore.ad.data.pb.AdAutoStrategyProto;

/**
 * Turns the strategy request's protobuf answer into an AutoStrategyConfig.
 */
public final class StrategyResponseConverter {
    private StrategyResponseConverter() {
    }

    public static AutoStrategyConfig convert(AdAutoStrategyProto.AdAutoStrategyResponse response) {
        AutoStrategyConfig config = new AutoStrategyConfig();
        // fromProtoList returns a new ArrayList, so neither list is null afterwards.
        config.setAutoStrategies(StrategyTablesConverter.fromProtoList(response.getAutoStrategiesList()));
        config.setAutoV2Strategies(StrategyTablesConverter.fromProtoList(response.getAutoV2StrategiesList()));
        return config;
    }
}
