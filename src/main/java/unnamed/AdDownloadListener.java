/*
 * Logs each stage of a CSJ ad's app download (progress, pause, failure, finish, install) at debug
 * level. Each line starts with the loader's position id, and the listener keeps no other state.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * Download listener of a CSJ ad that offers an app: logs the download's progress under the loader's code id.
 */
public class AdDownloadListener implements TTAppDownloadListener {
    private static final String TAG = "xmscenesdk_AD_DOWNLOAD";
    /**
     * Used only to read the position id each log line starts with.
     */
    private final AdLoader loader;

    public AdDownloadListener(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Progress shows as current over total bytes, e.g. 1024 of 4096 logs as "1024/4096".
        AdLog.d(TAG, loader.getPositionId() + " 下载中：" + appName + " " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        AdLog.d(TAG, loader.getPositionId() + " 下载暂停：" + appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        AdLog.d(TAG, loader.getPositionId() + " 下载失败：" + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        AdLog.d(TAG, loader.getPositionId() + " 下载完成：" + appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        AdLog.d(TAG, loader.getPositionId() + " 已安装：" + appName);
    }
}
