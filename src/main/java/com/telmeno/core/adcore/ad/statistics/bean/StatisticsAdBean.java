package com.telmeno.core.adcore.ad.statistics.bean;

/**
 * What the statistics record of one loader's ad carries: its request ids and what the show/click monitor found.
 */
public class StatisticsAdBean {
    /** Id of the request this ad belongs to (the AdWorker load). */
    private String placementRequestId;
    /** Request id the CSJ SDK gave the loaded ad, when it gave one. */
    private String csjRequestId;
    /** Whether the platform's own ad activity was seen while the ad showed. */
    private boolean isShowWithView;
    /** Whether the same resource id as the platform's previous ad came back. */
    private boolean isSameResource;
    /** Whether the click came from the screen the ad was shown on. */
    private boolean isCilckSame;
    /** The cache pool contents when the ad showed. */
    private String cachePoolStrWhenAdShow;

    /**
     * Every field starts unset: null ids and false flags, until the loader fills them.
     */
    public String getPlacementRequestId() {
        return placementRequestId;
    }

    public void setPlacementRequestId(String placementRequestId) {
        this.placementRequestId = placementRequestId;
    }

    public String getCsjRequestId() {
        return csjRequestId;
    }

    public void setCsjRequestId(String csjRequestId) {
        this.csjRequestId = csjRequestId;
    }

    /**
     * False both when the activity was not seen and when no check ran; the record cannot tell
     * these apart.
     */
    public boolean isShowWithView() {
        return isShowWithView;
    }

    public void setIsShowWithView(boolean isShowWithView) {
        this.isShowWithView = isShowWithView;
    }

    /**
     * Likewise false until set, so a record that was never checked reads as a different resource.
     */
    public boolean isSameResource() {
        return isSameResource;
    }

    public void setIsSameResource(boolean isSameResource) {
        this.isSameResource = isSameResource;
    }

    public boolean isCilckSame() {
        return isCilckSame;
    }

    /**
     * The setter and getter keep the field's spelling; renaming one side alone breaks their
     * pairing.
     */
    public void setIsCilckSame(boolean isCilckSame) {
        this.isCilckSame = isCilckSame;
    }

    public String getCachePoolStrWhenAdShow() {
        return cachePoolStrWhenAdShow;
    }

    public void setCachePoolStrWhenAdShow(String cachePoolStrWhenAdShow) {
        this.cachePoolStrWhenAdShow = cachePoolStrWhenAdShow;
    }
}
