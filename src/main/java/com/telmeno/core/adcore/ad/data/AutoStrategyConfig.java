package com.telmeno.core.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad auto-strategy config: the strategy tables (V1 list and V2 list), each holding its price
 * items and their ecpm gap intervals. Bound by fastjson through the getters and setters.
 */
public class AutoStrategyConfig {
    /**
     * Null until set. Both converters always set a list, possibly empty. The getters hand out the
     * stored list itself, not a copy.
     */
    private ArrayList<AutoStrategyConfigTables> autoStrategies;
    private ArrayList<AutoStrategyConfigTables> autoV2Strategies;

    public ArrayList<AutoStrategyConfigTables> getAutoStrategies() {
        return autoStrategies;
    }

    /**
     * Same rule as setAutoV2Strategies: an ArrayList is kept as given, any other list is copied,
     * and null stays null.
     */
    public void setAutoStrategies(List<AutoStrategyConfigTables> autoStrategies) {
        this.autoStrategies = toArrayList(autoStrategies);
    }

    public ArrayList<AutoStrategyConfigTables> getAutoV2Strategies() {
        return autoV2Strategies;
    }

    /** Keeps the given list itself when it is an ArrayList, so later additions to it show here. */
    public void setAutoV2Strategies(List<AutoStrategyConfigTables> autoV2Strategies) {
        this.autoV2Strategies = toArrayList(autoV2Strategies);
    }

    /**
     * The unchecked cast holds, because only an ArrayList or null reaches it.
     */
    private static <T> ArrayList<T> toArrayList(List<T> list) {
        if (list == null || list instanceof ArrayList) {
            return (ArrayList<T>) list;
        }
        return new ArrayList<>(list);
    }

    /** One strategy: its id, the ad position type it serves, where its items are downloaded from, and the items. */
    public static class AutoStrategyConfigTables {
        private String autoStrategyId;
        private int adPositionType;
        private String url;
        /**
         * Empty, not null, when built from a strategy message without tables, as V2 strategies
         * usually are.
         */
        private ArrayList<AutoStrategyConfigItem> adAutoStrategyTables;

        public String getAutoStrategyId() {
            return autoStrategyId;
        }

        public void setAutoStrategyId(String autoStrategyId) {
            this.autoStrategyId = autoStrategyId;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public ArrayList<AutoStrategyConfigItem> getAdAutoStrategyTables() {
            return adAutoStrategyTables;
        }

        public void setAdAutoStrategyTables(ArrayList<AutoStrategyConfigItem> adAutoStrategyTables) {
            this.adAutoStrategyTables = adAutoStrategyTables;
        }
    }

    /** A price band [bidPriceLow, bidPriceHigh) for the listed ad platforms, with its ecpm gap intervals. */
    public static class AutoStrategyConfigItem {
        private List<String> adPlatforms;
        private double bidPriceLow;
        private double bidPriceHigh;
        /**
         * Details stay in the order they came and are empty when the row has none.
         */
        private List<EcpmInterval> autoStrategyDetails;

        public List<String> getAdPlatforms() {
            return adPlatforms;
        }

        public void setAdPlatforms(List<String> adPlatforms) {
            this.adPlatforms = adPlatforms;
        }

        public double getBidPriceLow() {
            return bidPriceLow;
        }

        public void setBidPriceLow(double bidPriceLow) {
            this.bidPriceLow = bidPriceLow;
        }

        public double getBidPriceHigh() {
            return bidPriceHigh;
        }

        public void setBidPriceHigh(double bidPriceHigh) {
            this.bidPriceHigh = bidPriceHigh;
        }

        public List<EcpmInterval> getAutoStrategyDetails() {
            return autoStrategyDetails;
        }

        public void setAutoStrategyDetails(List<EcpmInterval> autoStrategyDetails) {
            this.autoStrategyDetails = autoStrategyDetails;
        }

        @Override
        public String toString() {
            // For logs. Details print through EcpmInterval.toString, e.g. "details=[[0.0,5.0),
            // [5.0,10.0)]".
            return "AutoStrategyConfigItem{adPlatforms=" + adPlatforms + ", bidPriceLow=" + bidPriceLow
                    + ", bidPriceHigh=" + bidPriceHigh + ", details=" + autoStrategyDetails + "}";
        }
    }

    /** An ecpm gap interval [ecpmGapLow, ecpmGapHigh), offset by the bid when matched. */
    public static class EcpmInterval {
        /**
         * Both bounds are 0.0 until set.
         */
        private double ecpmGapLow;
        private double ecpmGapHigh;

        public double getEcpmGapLow() {
            return ecpmGapLow;
        }

        public void setEcpmGapLow(double ecpmGapLow) {
            this.ecpmGapLow = ecpmGapLow;
        }

        public double getEcpmGapHigh() {
            return ecpmGapHigh;
        }

        public void setEcpmGapHigh(double ecpmGapHigh) {
            this.ecpmGapHigh = ecpmGapHigh;
        }

        @Override
        public String toString() {
            // Doubles print with a decimal point: low 0 and high 5 give "[0.0,5.0)".
            return "[" + ecpmGapLow + "," + ecpmGapHigh + ")";
        }
    }
}
