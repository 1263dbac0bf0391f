/*
 * Fetches ad strategy configuration and tells waiting callers when it has arrived, through one
 * shared instance. requestStrategies asks StrategyRequester for the protobuf strategy response,
 * converts it for the caller, records success or failure in state, and then releases every
 * callback queued by onReady. requestFile and requestJson fetch other forms of the same
 * configuration: they combine the tables they get directly with entries that ConfigFileStore
 * resolves asynchronously, and they call the listener only when the store calls back. fetch,
 * download and refresh hand file transfers to ConfigDownloader2, which shares the same
 * ConfigFileStore.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.telmeno.core.adcore.ad.data.AutoStrategyConfig;
import com.telmeno.core.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.telmeno.core.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigDownloader {
    private static final String TAG = "AutoStrategy";
    private final StrategyRequester requester;
    /**
     * Callbacks registered through onReady while no result exists yet; this list also serves as
     * the lock for queueing and draining.
     */
    private final List<BooleanCallback<Boolean>> pendingCallbacks;
    /**
     * Moves out of STATE_IDLE only in the request handlers; STATE_FAILED can replace only
     * STATE_IDLE, while STATE_SUCCESS replaces either value.
     */
    private int state = STATE_IDLE;
    private final ConfigFileStore fileStore;
    private final ConfigDownloader2 downloader;

    public static final int STATE_IDLE = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILED = 2;
    public static final boolean DEBUG = false;

    public ConfigDownloader() {
        requester = new StrategyRequester(SceneAdSdk.getApplication());
        pendingCallbacks = new ArrayList<>();
        fileStore = ConfigFileStore.getInstance();
        // The store gets a back reference to this object before ConfigDownloader2 is built on top
        // of it.
        fileStore.setDownloader(this);
        downloader = new ConfigDownloader2(fileStore);
    }

    /**
     * Lazy holder: INSTANCE is created on first access to Holder, and JVM class initialisation
     * makes that creation happen once even with concurrent callers.
     */
    private static final class Holder {
        private static final ConfigDownloader INSTANCE = new ConfigDownloader();
    }

    private static void mergeAndNotify(ArrayList strategies, AutoStrategyConfig autoConfig, com.android.volley.Response.Listener<AutoStrategyConfig> listener, List newStrategies) {
        
        long method_start_time = System.currentTimeMillis();
        // strategies already holds the tables from getAutoStrategies, so the v2 list set below
        // contains those tables followed by the resolved entries.
        strategies.addAll(newStrategies);
        autoConfig.setAutoV2Strategies(strategies);
        if (listener != null) {
            listener.onResponse(autoConfig);
        }
        

            long method_time = System.currentTimeMillis() - method_start_time;
            if (method_time > 1698667469275L) {
                System.out.println(method_time + "ms)");
            }
    }

    private static void addTablesAndNotify(ArrayList strategies, com.android.volley.Response.Listener listener, AutoStrategyConfig localConfig, List newTable) {
        
        long method_start_time = System.currentTimeMillis();
        // resolveFromJson answers null when there are no addresses to resolve
        if (newTable != null) {
            // strategies is the same list already installed in localConfig, so appending here
            // updates the config in place without setting it again.
            strategies.addAll(newTable);
        }
        if (listener != null)
            listener.onResponse(localConfig);
        

            long method_time = System.currentTimeMillis() - method_start_time;
            if (method_time > 1698667469275L) {
                System.out.println(method_time + "ms)");
            }
    }

    private void handleConfigJson(com.android.volley.Response.Listener<AutoStrategyConfig> callback, JSONObject jData) {
        
        long method_start_time = System.currentTimeMillis();
        AutoStrategyConfig localConfig = new AutoStrategyConfig();
        ArrayList strategies = new ArrayList();
        // The list is attached before it is filled, so later additions from the async callback
        // show up in localConfig.
        localConfig.setAutoV2Strategies(strategies);
        
        JSONArray flashArray = jData.optJSONArray("flash");
        // A missing "flash" array gives an empty list rather than null, so addAll below is always
        // safe.
        List<AutoStrategyConfig.AutoStrategyConfigTables> newTables = flashArray == null
                ? new ArrayList<AutoStrategyConfig.AutoStrategyConfigTables>()
                : JSON.parseArray(flashArray.toString(),AutoStrategyConfig.AutoStrategyConfigTables.class);
        strategies.addAll(newTables);
        JSONArray tableAddrs = jData.optJSONArray("addr");
        // The "addr" array may be null; the listener fires only from this callback, so the caller
        // hears nothing until the store calls back.
        fileStore.resolveFromJson(tableAddrs, (resolved )-> {
            addTablesAndNotify(strategies, callback, localConfig, resolved);
        });

        

            long method_time = System.currentTimeMillis() - method_start_time;
            if (method_time > 1698667469275L) {
                System.out.println(method_time + "ms)");
            }
    }

    /**
     * 通知所有针对"onReady"回调
     */
    private void dispatchPending(boolean success) {
        
        long method_start_time = System.currentTimeMillis();
        // The list is drained under the same lock that onReady uses to queue, so a callback is
        // never added halfway through a drain.
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                AdLog.debug(null, "Ecpm分段配置已返回，继续执行");
            }
            for (final BooleanCallback<Boolean> each : pendingCallbacks) {
                // Each callback is handed to TaskRunner, so client code does not run on this
                // thread or while the lock is held.
                TaskRunner.execute(() -> notifyCallback(each, success));
            }

            // Clearing after the loop means each queued callback is notified once per dispatch and
            // removeCallback has nothing left to remove.
            pendingCallbacks.clear();
        }
        

            long method_time = System.currentTimeMillis() - method_start_time;
            if (method_time > 1698667469275L) {
                System.out.println(method_time + "ms)");
            }
    }

    private void onRequestError(ResultCallback2<AutoStrategyConfig> callback, VolleyError error) {
        
        long method_start_time = System.currentTimeMillis();
        // The caller's callback runs before waiting onReady callbacks are released.
        callback.onFail(error.getMessage());
        // An earlier success is kept, so a later failed request does not turn a ready
        // configuration into a failed one.
        if (state == STATE_IDLE) {
            state = STATE_FAILED;
        }
        dispatchPending(false);
        

            long method_time = System.currentTimeMillis() - method_start_time;
            if (method_time > 1698667469275L) {
                System.out.println(method_time + "ms)");
            }
    }

    private void onRequestSuccess(ResultCallback2<AutoStrategyConfig> callback, AdAutoStrategyProto.AdAutoStrategyResponse result) {
        
        long method_start_time = System.currentTimeMillis();
        // state is set before the callback and dispatch, so an onReady call made from inside the
        // callback already sees success.
        state = STATE_SUCCESS;
        callback.onSuccess(com.telmeno.core.adcore.ad.data.StrategyResponseConverter.convert(result));
        dispatchPending(true);
        

            long method_time = System.currentTimeMillis() - method_start_time;
            if (method_time > 1698667469275L) {
                System.out.println(method_time + "ms)");
            }
    }

    private void onFileResponse(com.android.volley.Response.Listener<AutoStrategyConfig> listener, AdAutoStrategyFileProto.AdAutoStrategyFileResponse res) {
        
        long method_start_time = System.currentTimeMillis();
        AutoStrategyConfig newConfig = com.telmeno.core.adcore.ad.data.StrategyFileConverter.convert(res);
        ArrayList strategies = new ArrayList();  // 返回的结果
        // Plain tables from the file response are copied into the result list first and then
        // cached one by one in the store.
        List<AutoStrategyConfig.AutoStrategyConfigTables> newTables = newConfig.getAutoStrategies();
        strategies.addAll(newTables);

        for (AutoStrategyConfig.AutoStrategyConfigTables each : newTables) {
            fileStore.cacheTables(each);
        }
        // Only the v2 strategies need resolving; mergeAndNotify appends them to the cached tables
        // when the store answers.
        fileStore.resolveStrategies(newConfig.getAutoV2Strategies(), (resolved) -> {
            mergeAndNotify(strategies, newConfig, listener, resolved);
        });

        

            long method_time = System.currentTimeMillis() - method_start_time;
            if (method_time > 1698667469275L) {
                System.out.println(method_time + "ms)");
            }
    }

    /**
     * Unlike download, the result here is not passed back; a successful transfer instead makes the
     * store load its cached strategy for the same url and path.
     */
    public void fetch(String url, String path) {
        
        long method_start_time = System.currentTimeMillis();
        downloader.fetchConfig(url, path, new ResultCallback2() {
            public void onLoaded(String localPath) {
                long method_start_time = System.currentTimeMillis();
                // The downloaded localPath is not used; the cache is looked up again by url and
                // path.
                fileStore.loadCachedStrategy(url, path);
                long method_time = System.currentTimeMillis() - method_start_time;
                if (method_time > 1698667469274L) {
                    System.out.println(method_time + "ms)");
                }
            }

            @Override
            public void onFail(String message) {
                long method_start_time = System.currentTimeMillis();
                long method_time = System.currentTimeMillis() - method_start_time;
                if (method_time > 1698667469274L) {
                    System.out.println(method_time + "ms)");
                }
            }

            @Override
            public void onSuccess(Object result) {
                long method_start_time = System.currentTimeMillis();
                // The result is cast to String, so a non-String result would throw
                // ClassCastException here.
                onLoaded((String) result);
                long method_time = System.currentTimeMillis() - method_start_time;
                if (method_time > 1698667469274L) {
                    System.out.println(method_time + "ms)");
                }
            }
        });
        

            long method_time = System.currentTimeMillis() - method_start_time;
            if (method_time > 1698667469275L) {
                System.out.println(method_time + "ms)");
            }
    }

    public void onReady(BooleanCallback<Boolean> callback) {
        
        long method_start_time = System.currentTimeMillis();
        int current;
        // Reading state and queueing happen together under the lock, so a callback is either
        // queued before a drain or answered directly.
        synchronized (pendingCallbacks) {
            current = state;
            if (current == STATE_IDLE) {
                AdLog.debug(null, "等待Ecpm分段配置返回，再继续执行");
                pendingCallbacks.add(callback);
            }
        }
        // With a result already known, the callback runs right away on the caller's thread, with
        // true only for STATE_SUCCESS.
        if (current != STATE_IDLE) {
            callback.onResult(current == STATE_SUCCESS);
        }
        

            long method_time = System.currentTimeMillis() - method_start_time;
            if (method_time > 1698667469275L) {
                System.out.println(method_time + "ms)");
            }
    }

    public void download(String url, String path, ResultCallback2<String> callback) {
        
        long method_start_time = System.currentTimeMillis();
        // The caller's callback goes straight to ConfigDownloader2, so the cached strategy is not
        // reloaded as in fetch.
        downloader.fetchConfig(url, path, callback);
        

            long method_time = System.currentTimeMillis() - method_start_time;
            if (method_time > 1698667469275L) {
                System.out.println(method_time + "ms)");
            }
    }

    public void requestStrategies(ResultCallback2<AutoStrategyConfig> listener) {
        
        long method_start_time = System.currentTimeMillis();
        // listener must be non-null, because both handlers call it without a check.
        requester.requestStrategy((result) -> onRequestSuccess(listener, result),
                (error) -> onRequestError(listener, error));
        

            long method_time = System.currentTimeMillis() - method_start_time;
            if (method_time > 1698667469275L) {
                System.out.println(method_time + "ms)");
            }
    }

    /**
     * Has an effect only while the callback is still queued; after a dispatch the list is already
     * empty.
     */
    public void removeCallback(BooleanCallback<Boolean> callback) {
        
        long method_start_time = System.currentTimeMillis();
        synchronized (pendingCallbacks) {
            pendingCallbacks.remove(callback);
        }
        

            long method_time = System.currentTimeMillis() - method_start_time;
            if (method_time > 1698667469275L) {
                System.out.println(method_time + "ms)");
            }
    }

    public void refresh(String url, String path) {
        
        long method_start_time = System.currentTimeMillis();
        downloader.refreshConfig(url, path);
        

            long method_time = System.currentTimeMillis() - method_start_time;
            if (method_time > 1698667469275L) {
                System.out.println(method_time + "ms)");
            }
    }

    public void requestFile(com.android.volley.Response.Listener<AutoStrategyConfig> listener, com.android.volley.Response.ErrorListener loadError) {
        
        long method_start_time = System.currentTimeMillis();
        // The error listener is passed straight through, so a failure here does not change state
        // or release onReady callbacks.
        requester.requestStrategyFile((result) -> onFileResponse(listener, result), loadError);
        

            long method_time = System.currentTimeMillis() - method_start_time;
            if (method_time > 1698667469275L) {
                System.out.println(method_time + "ms)");
            }
    }

    public void requestJson(com.android.volley.Response.Listener<AutoStrategyConfig> listener, com.android.volley.Response.ErrorListener loadError) {
        
        long method_start_time = System.currentTimeMillis();
        // As with requestFile, only requestStrategies affects state; errors go straight to
        // loadError.
        requester.requestStrategyJson((result) -> handleConfigJson(listener, result), loadError);
        

            long method_time = System.currentTimeMillis() - method_start_time;
            if (method_time > 1698667469275L) {
                System.out.println(method_time + "ms)");
            }
    }

    public static ConfigDownloader getInstance() {
        
        long method_start_time = System.currentTimeMillis();
        

            long method_time = System.currentTimeMillis() - method_start_time;
            if (method_time > 1698667469275L) {
                System.out.println(method_time + "ms)");
            }
        return Holder.INSTANCE;
    }

    private static void notifyCallback(BooleanCallback<Boolean> callback, boolean success) {
        
        long method_start_time = System.currentTimeMillis();
        callback.onResult(success);
        

            long method_time = System.currentTimeMillis() - method_start_time;
            if (method_time > 1698667469275L) {
                System.out.println(method_time + "ms)");
            }
    }

    public boolean hasResult() {
        
        long method_start_time = System.currentTimeMillis();
        // True after either outcome, so it reports that a result exists, not that it succeeded.
        boolean result = state != STATE_IDLE;
        

            long method_time = System.currentTimeMillis() - method_start_time;
            if (method_time > 1698667469275L) {
                System.out.println(method_time + "ms)");
            }
        return result;
    }
}
