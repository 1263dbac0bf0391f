/*
 * Keeps a process-wide list of ad positions to load ahead, in two insertion-ordered sets, and a
 * map from position id to its preloaded AdWorker. preloadAd and preloadHighEcpmPoolAd each walk
 * one set and start a load for every position that has no worker in the map yet. take hands a
 * worker out and drops it from the map, so the next preload call builds a fresh one. All public
 * methods lock the one instance, which guards both sets and the map.
 */
package com.telmeno.core.adcore.ad.loader;

import com.blankj.utilcode.util.Utils;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import unnamed.AdLog;

/**
 * Loads ads ahead of their use: the positions registered for preloading (and those of the high-eCPM pool)
 * each get a loaded AdWorker kept until it is taken.
 */
public class AdPreloadManager {
    private static final String TAG = "xmscenesdk_AdPreload";
    /**
     * Volatile so that the double-checked lock in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile AdPreloadManager instance;

    private final Set<String> positions = new LinkedHashSet<>();
    private final Set<String> highEcpmPositions = new LinkedHashSet<>();
    /**
     * Holds a worker from the moment its load starts, so a position that is still loading is
     * skipped rather than loaded twice.
     */
    private final Map<String, AdWorker> preloaded = new LinkedHashMap<>();
    private boolean autoPreload = true;

    public static AdPreloadManager getInstance() {
        if (instance == null) {
            synchronized (AdPreloadManager.class) {
                if (instance == null) {
                    instance = new AdPreloadManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addPosition(String adPositionId, boolean highEcpmPool) {
        (highEcpmPool ? highEcpmPositions : positions).add(adPositionId);
    }

    public synchronized void setAutoPreload(boolean autoPreload) {
        this.autoPreload = autoPreload;
    }

    public synchronized boolean isAutoPreload() {
        return autoPreload;
    }

    public synchronized void preloadAd() {
        for (String position : positions) {
            preload(position);
        }
    }

    public synchronized void preloadHighEcpmPoolAd() {
        for (String position : highEcpmPositions) {
            preload(position);
        }
    }

    /** The preloaded worker of the position, removed from the pool; null when none is there. */
    public synchronized AdWorker take(String adPositionId) {
        return preloaded.remove(adPositionId);
    }

    private void preload(String position) {
        if (preloaded.containsKey(position)) {
            return;
        }
        AdLog.i(TAG, "预加载广告位 " + position);
        AdWorker worker = new AdWorker(Utils.getApp(), new SceneAdRequest(position));
        preloaded.put(position, worker);
        worker.load();
    }
}
