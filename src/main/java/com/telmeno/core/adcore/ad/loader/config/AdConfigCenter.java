package com.telmeno.core.adcore.ad.loader.config;

import android.content.Context;

import com.android.volley.Request;
import com.blankj.utilcode.util.Utils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import unnamed.AdLog;
import unnamed.ApiUrlHelper;
import unnamed.AutoStrategyCache;
import unnamed.ConfigDownloader;
import unnamed.HeaderJsonRequest;
import unnamed.VolleyQueues;

/**
 * Holds the ad position configs: which platform code ids each position (scene) tries, in order. The configs are
 * read from the app's config file (assets/adcore/position_config.json) on first use and on each request; the
 * SDK's server is asked for its position configs on each request, and a position it serves goes over the file's.
 */
public class AdConfigCenter {
    private static final String TAG = "xmscenesdk_AdConfig";
    static final String CONFIG_FILE = "adcore/position_config.json";
    /** The SDK server's position configs; no path of it is named in the code, so this one is a placeholder. */
    static final String PATH_POSITION_CONFIG = "api/ad/positionConfig";

    private static volatile AdConfigCenter instance;

    private final Map<String, PositionConfigBean> positions = new HashMap<>();
    /** The positions the SDK's server answered with at the last request. */
    private final Map<String, PositionConfigBean> served = new HashMap<>();
    private boolean loaded;

    private AdConfigCenter() {
    }

    public static AdConfigCenter getInstance() {
        if (instance == null) {
            synchronized (AdConfigCenter.class) {
                if (instance == null) {
                    instance = new AdConfigCenter();
                }
            }
        }
        return instance;
    }

    /** Reads the configs once, at SDK start. */
    public synchronized void initialize() {
        if (!loaded) {
            load(Utils.getApp());
        }
    }

    /** Reads the position configs again, and asks the SDK's server for its own. */
    public synchronized void requestConfig() {
        Context context = Utils.getApp();
        // The file is read again first. The served configs stay in place until the server answers,
        // so a position the server sent last time still wins meanwhile.
        load(context);
        if (context == null) {
            return;
        }
        VolleyQueues.get(context).add(new HeaderJsonRequest(Request.Method.POST,
                ApiUrlHelper.getSdkBaseUrl() + PATH_POSITION_CONFIG, new JSONObject(),
                ApiUrlHelper.buildHeaderParams(context).toString(), data -> {
                    // The response callback runs outside this method's lock, so it takes the
                    // instance lock itself. getPositionConfig then never sees served half cleared
                    // or half filled.
                    synchronized (AdConfigCenter.this) {
                        // Clearing first means a position the server stops sending falls back to
                        // the file's config. A failed request keeps the last answer.
                        served.clear();
                        parse(data, served);
                    }
                }, error -> AdLog.w(TAG, "获取服务端广告位配置失败：" + error), 0));
    }

    /**
     * The global config: the file's part is read with the position configs; the ad auto-strategy is asked of the
     * SDK's server and cached for AdStrategyManager.
     */
    public void requestGlobalConfig() {
        // This method is not synchronized itself; initialize takes the lock.
        initialize();
        ConfigDownloader.getInstance().requestJson(AutoStrategyCache::cacheConfig,
                error -> AdLog.w(TAG, "获取广告自动策略失败：" + error));
    }

    /** The config of an ad position, or null when the position has none. */
    public synchronized PositionConfigBean getPositionConfig(String adPositionId) {
        if (!loaded) {
            load(Utils.getApp());
        }
        // A served config wins over the file's for the same position id.
        PositionConfigBean bean = served.get(adPositionId);
        return bean != null ? bean : positions.get(adPositionId);
    }

    synchronized void load(Context context) {
        // The file configs are cleared before reading. A failed read leaves none of them, not the
        // earlier ones.
        positions.clear();
        // loaded turns true even when the context is null or the read fails. initialize and
        // getPositionConfig then never retry; only requestConfig reads the file again.
        loaded = true;
        if (context == null) {
            return;
        }
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            parse(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)), positions);
        } catch (Exception e) {
            AdLog.e(TAG, "读取广告位配置失败：" + e);
        }
    }

    void parse(JSONObject root, Map<String, PositionConfigBean> target) {
        // A root without a "positions" array adds nothing to the target.
        JSONArray list = root.optJSONArray("positions");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject p = list.optJSONObject(i);
            if (p == null) {
                continue;
            }
            PositionConfigBean bean = new PositionConfigBean();
            // Missing fields take the org.json opt defaults (empty text, 0, false). The exceptions
            // are vAdPosId and autoStrategyId, which stay null.
            bean.setAdPositionId(p.optString("adPositionId"));
            bean.setAdPositionType(p.optInt("adPositionType"));
            bean.setEnableCache(p.optBoolean("enableCache"));
            bean.setVAdPosId(p.optString("vAdPosId", null));
            JSONArray items = p.optJSONArray("adConfig");
            if (items != null) {
                for (int j = 0; j < items.length(); j++) {
                    JSONObject it = items.optJSONObject(j);
                    if (it == null) {
                        continue;
                    }
                    PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
                    item.setAdPlatform(it.optString("adPlatform"));
                    item.setAdId(it.optString("adId"));
                    item.setAdType(it.optInt("adType"));
                    item.setAdPositionType(bean.getAdPositionType());
                    item.setAdStyle(it.optInt("adStyle"));
                    // The priority is the item's index in adConfig, counting skipped non-object
                    // entries. For example, [item, null, item] gives priorities 0 and 2.
                    item.setPriority(j);
                    item.setEcpm(it.optDouble("ecpm", 0));
                    item.setAutoStrategyId(it.optString("autoStrategyId", null));
                    bean.getAdConfig().add(item);
                }
            }
            // Configs are keyed by position id, so a later entry with the same id replaces an
            // earlier one.
            target.put(bean.getAdPositionId(), bean);
        }
    }
}
