package com.telmeno.core.adcore.ad.loader.config;

import android.content.Context;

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

/**
 * Holds the ad position configs: which platform code ids each position (scene) tries, in order. The configs are
 * read from the app's config file (assets/adcore/position_config.json) on first use and on each request.
 */
public class AdConfigCenter {
    private static final String TAG = "xmscenesdk_AdConfig";
    static final String CONFIG_FILE = "adcore/position_config.json";

    private static volatile AdConfigCenter instance;

    private final Map<String, PositionConfigBean> positions = new HashMap<>();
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

    /** Reads the position configs again. */
    public synchronized void requestConfig() {
        load(Utils.getApp());
    }

    /** The global config lives in the same file; reading it is part of requestConfig. */
    public void requestGlobalConfig() {
        initialize();
    }

    /** The config of an ad position, or null when the position has none. */
    public synchronized PositionConfigBean getPositionConfig(String adPositionId) {
        if (!loaded) {
            load(Utils.getApp());
        }
        return positions.get(adPositionId);
    }

    synchronized void load(Context context) {
        positions.clear();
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
            parse(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            AdLog.e(TAG, "读取广告位配置失败：" + e);
        }
    }

    void parse(JSONObject root) {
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
                    item.setPriority(j);
                    item.setEcpm(it.optDouble("ecpm", 0));
                    bean.getAdConfig().add(item);
                }
            }
            positions.put(bean.getAdPositionId(), bean);
        }
    }
}
