/*
 * Mutable settings holder for one ad slot, read and written only through getters and setters.
 * Defaults are maxCount 4, retryCount 3, timeout 5, priority 0, description "" and an empty tags
 * array. Booleans start false, and slotId, placementId, title and imageUrl are null until set.
 */
package unnamed;

/**
 * 广告配置类，保存槽位ID、广告数量、超时等参数
 */
public class AdConfig {

    // 广告槽位ID，用于标识特定的广告位
    private String slotId;
    // 占位符ID
    private String placementId;

    // 最大广告数量，默认为4
    private int maxCount = 4;
    // 重试次数，默认为3
    private int retryCount = 3;
    // 超时时间，默认为5
    private int timeout = 5;
    // 广告优先级，默认为0
    private int priority = 0;


    // 是否显示关闭按钮
    private boolean showClose;
    // 是否可跳过
    private boolean skippable;

    /**
     * Has no default, so getEnabled returns false until setEnabled(true) is called.
     */
    private boolean enabled;


    // 广告标题
    private String title;
    // 广告描述
    private String description = "";
    // 图片
    private String imageUrl;
    // 广告标签数组
    private String[] tags = new String[]{};

    /**
     * Returns a copy, so callers cannot change the stored array; with the default they get a new
     * empty array.
     */
    public String[] getTags() {
        return tags.clone();
    }

    public int getTimeout() {
        return timeout;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDescription(String description) {
        // Replaces the "" default, so passing null makes getDescription return null.
        this.description = description;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getDescription() {
        return description;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getTitle() {
        return title;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlacementId() {
        return placementId;
    }

    public boolean getShowClose() {
        return showClose;
    }

    public void setTags(String[] tags) {
        // Stores a copy, so later changes to the caller's array don't reach this config; a null
        // argument throws NullPointerException from clone().
        this.tags = tags.clone();
    }

    public boolean getSkippable() {
        return skippable;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getPriority() {
        return priority;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
