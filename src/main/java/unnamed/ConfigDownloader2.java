/*
 * Fetches configuration files over HTTP into per-key cache files supplied by ConfigFileStore, and
 * reports the saved file's absolute path through ResultCallback2. fetchConfig returns a readable
 * cached file at once; otherwise it rejects a key that is already downloading, or starts
 * downloadToFile. refreshConfig downloads again in the background without a callback, at most once
 * per MIN_RETRY_INTERVAL_MS for each key. Both methods share pendingUrls, a synchronized set of
 * in-flight keys: a key is added before the asynchronous call and removed in both outcomes.
 * Download results arrive on an OkHttp dispatcher thread.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * 描述: 配置下载器2
 */
public class ConfigDownloader2 {
    /**
     * Supplies both the target file for a download and, when one exists, a readable cached file
     * for a key.
     */
    private final ConfigFileStore fileCache;
    

    /**
     * 5 * 60 * 1000 = 300000 ms, the minimum gap between two refreshConfig downloads of the same
     * key.
     */
    public static final int MIN_RETRY_INTERVAL_MS = 5 * 60 * 1000; // 五分钟内不允许重复请求


    /**
     * Start time of the last refresh for each key; fetchConfig neither reads nor writes it, so a
     * fetch does not throttle a later refresh.
     */
    private final Map<String, Long> lastRequestTimes;

    public ConfigDownloader2(ConfigFileStore fileCache) {
        
this.fileCache = fileCache;
        // Synchronized because keys are added on the caller's thread and removed on OkHttp worker
        // threads.
        this.pendingUrls = Collections.synchronizedSet(new HashSet<String>());
        this.lastRequestTimes = new HashMap<>();
    }




    /**
     * The response is written to the file from fileCache.getCacheFile(key). The callback runs on the
     * OkHttp worker thread, not the main thread.
     */
    private void downloadToFile(final String key, final String url, final ResultCallback2<String> callback) {
        

        // No method is set, so OkHttp sends a GET.
        Request request = new Request.Builder()
                .url(url)
                .build();

        // enqueue returns immediately, and exactly one of onResponse or onFailure runs later on a
        // worker thread.
        HttpClientProvider.getClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                

                // 创建 File
                File file = fileCache.getCacheFile(key);
                AdLog.log("xmscenesdk_AUTO_STG", Thread.currentThread().getName() + " 下载文件到路径：" + file.getAbsolutePath());
                // 写入文件
                boolean success = true;
                String errorMsg = null;
                BufferedSink sink = null;
                try {
                    // A non-2xx status counts as a failure: the response is closed to release the
                    // connection, and the thrown IOException reaches the catch below, giving an
                    // error message such as "HTTP 404".
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    // The whole body is streamed into the file, replacing its earlier contents.
                    sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(response.body().source());
                    sink.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                    errorMsg = e.getMessage();
                } finally {
                    // Covers the case where writeAll threw before the sink was closed in the try
                    // block.
                    if (sink != null) {
                        sink.close();
                    }
                }
                // The file is deleted only when writing had started; a non-2xx status fails before
                // the sink opens, so in that case no file is deleted.
                if (!success && sink != null) {
                    file.delete();
                }

                if (callback != null) {

                    // A non-2xx status or a failed write reports onFail.
                    if (success) {
                        
callback.onSuccess(file.getAbsolutePath());
                    } else {
                        
callback.onFail("文件流下载失败: " + errorMsg);
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                
if (callback != null) {
                    // Connection-level errors, such as DNS failures or timeouts, land here, and
                    // the exception message is passed on without the prefix used in onResponse.
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * Delivers a config file path for the key, either from the cache or after a download. A
     * duplicate request is rejected rather than queued.
     */
    public void fetchConfig(final String key, final String url, final ResultCallback2<String> callback) {
        

        // 1. 先读文件缓存
        File cached = fileCache.getReadableCacheFile(key);
        if (cached != null) {
            // A cache hit answers on the caller's thread, synchronously, and leaves pendingUrls
            // untouched.
            AdLog.log("xmscenesdk_AUTO_STG", "配置文件已存在：" + key + "，无需下载");
            callback.onSuccess(cached.getAbsolutePath());
            return;
        }

        // 2. 检查防重复
        if (pendingUrls.contains(key)) {
            // A second caller is told to fail at once instead of waiting for the first download's
            // result.
            AdLog.log("xmscenesdk_AUTO_STG", "配置文件正在下载中：" + key + "，无需重复下载");
            if (callback != null) {
                callback.onFail("配置文件正在下载中：" + key);
            }
            return;
        }
        // Marked before the download starts; both callbacks below remove the mark, so the key is
        // freed whatever the outcome.
        pendingUrls.add(key);

        // 3. 下载文件
        downloadToFile(key, url, new ResultCallback2<String>() {
            @Override
            public void onSuccess(String path) {
                
// Removed before the caller is notified, so a callback that calls fetchConfig again for this key
// is not rejected as a duplicate.
pendingUrls.remove(key);
                // 4. 通过回调形式，传回下载好的文件路径
                if (callback != null) {
                    callback.onSuccess(path);
                }
            }

            @Override
            public void onFail(String msg) {
                
pendingUrls.remove(key);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }

    /**
     * Starts a background re-download of a key with no result callback; calls are dropped while
     * the key is in flight or throttled.
     */
    public void refreshConfig(final String key, final String url) {
        

        // An in-flight key is skipped without touching its last request time.
        if (pendingUrls.contains(key)) {
            return;
        }

        // A key that has never been refreshed counts as last requested at 0, so its first refresh
        // always passes the interval check.
        long lastTime = 0;
        if (lastRequestTimes.get(key) != null) {
            lastTime = lastRequestTimes.get(key);
        }
        // 避免短时间内重复请求文件
        if (System.currentTimeMillis() - lastTime < MIN_RETRY_INTERVAL_MS) {
            // Example: a refresh at T followed by another at T + 120000 ms gives 120000 < 300000,
            // so the second call returns without downloading.
            return;
        }

        // The time is recorded when the request starts, not when it succeeds, so a failed download
        // also waits the full interval before a retry.
        lastRequestTimes.put(key, System.currentTimeMillis());
        pendingUrls.add(key);

        File cached = fileCache.getReadableCacheFile(key);
        if (cached != null) {
            // Existing cached content is handed to the store before the new download starts; the
            // download runs whether or not a cache exists.
            fileCache.loadCachedStrategy(key, url);
        }

        downloadToFile(key, url, new ResultCallback2<String>() {
            @Override
            public void onSuccess(String path) {
                
pendingUrls.remove(key);
            }

            @Override
            public void onFail(String msg) {
                
pendingUrls.remove(key);

            }
        });
    }

    /**
     * Holds cache keys, not URLs, for downloads started by either public method.
     */
    private final Set<String> pendingUrls;
}
