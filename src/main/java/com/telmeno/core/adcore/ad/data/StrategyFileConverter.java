package com.telmeno.core.adcore.ad.data;

import com.telmeno.core.adcore.ad.data.pb.AdAutoStrategyFileProto;

/**
 * Turns the strategy-file request's protobuf answer into an AutoStrategyConfig; V2 strategies
 * usually come without tables and carry the url they are downloaded from.
 */
public final class StrategyFileConverter {
    /**
     * Holds static helpers only.
     */
    private StrategyFileConverter() {
    }

    /**
     * Both lists of the result are new ArrayLists. Each is empty when the answer had none of that
     * field, and neither is null.
     */
    public static AutoStrategyConfig convert(AdAutoStrategyFileProto.AdAutoStrategyFileResponse response) {
        AutoStrategyConfig config = new AutoStrategyConfig();
        config.setAutoStrategies(StrategyTablesConverter.fromProtoList(response.getAutoStrategiesList()));
        config.setAutoV2Strategies(StrategyTablesConverter.fromProtoList(response.getAutoV2StrategiesList()));
        return config;
    }
}
