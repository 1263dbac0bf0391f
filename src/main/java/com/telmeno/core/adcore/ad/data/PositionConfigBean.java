/*
 * Plain bean for one ad position and the platform code ids it can load, filled through its getters
 * and setters. AdLoader reads an item's adId, adType, ecpm, adStyle, priority and adPositionType
 * when it is built, so those item fields decide what a loader requests, how it ranks and which
 * view draws a native ad.
 */
package com.telmeno.core.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of one ad position (scene): its type, cache policy and the platform code ids (items) to try, in
 * order of priority.
 */
public class PositionConfigBean {
    private String adPositionId;
    private int adPositionType;
    private boolean enableCache;
    private String vAdPosId;
    /**
     * Starts as an empty list, so a bean whose config never sets it yields no items rather than
     * null.
     */
    private List<PositionConfigItem> adConfig = new ArrayList<>();

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public List<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    /**
     * Stores the given list itself, null included, in place of the empty default.
     */
    public void setAdConfig(List<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    /**
     * One platform code id of the position.
     */
    public static class PositionConfigItem {
        /** Platform (source) name, e.g. "baidu". */
        private String adPlatform;
        /** The platform's code id. */
        private String adId;
        /** Loader kind within the platform (see the loader factories). */
        private int adType;
        /**
         * AdLoader.getPositionType returns this value, or 0 when the loader has no config item.
         */
        private int adPositionType;
        /**
         * AdLoader copies this into its adStyle; renderNativeView has its own views for styles 13,
         * 36, 37, 39, 43 and 56, and any other value, 0 included, gets NativeAdTemplate.
         */
        private int adStyle;
        /**
         * Returned by AdLoader.getPriorityS, which gives 0 when the loader has no config item.
         */
        private int priority;
        /**
         * AdLoader copies this into its ecpm field at construction, so it is the loader's ecpm and
         * ranking value until the loader changes ecpm.
         */
        private double ecpm;
        /**
         * Same bid price band fields as AutoStrategyConfigItem.
         */
        private double bidPriceLow;
        private double bidPriceHigh;
        /**
         * Strategy id of this code id, the key AutoStrategyConfigTables carries as autoStrategyId.
         */
        private String autoStrategyId;

        public String getAdPlatform() {
            return adPlatform;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public int getAdStyle() {
            return adStyle;
        }

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public double getEcpm() {
            return ecpm;
        }

        public void setEcpm(double ecpm) {
            this.ecpm = ecpm;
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

        public String getAutoStrategyId() {
            return autoStrategyId;
        }

        public void setAutoStrategyId(String autoStrategyId) {
            this.autoStrategyId = autoStrategyId;
        }
    }
}
