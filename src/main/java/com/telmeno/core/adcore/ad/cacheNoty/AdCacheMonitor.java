package com.telmeno.core.adcore.ad.cacheNoty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AdCacheListener;
import unnamed.ResultListener;
import unnamed.SampleStats;

/**
 * Tells who listens when ads enter or leave the ad cache: cache callbacks per ad position type, and cache
 * listeners, which are dropped by themselves when their lifecycle owner is destroyed.
 */
public class AdCacheMonitor {
    /**
     * Guarded by the class lock. It is written only in registerCacheCallback and read only inside
     * notifyCacheChanged's synchronized block.
     */
    private static final Map<Integer, List<ResultListener>> cacheCallbacks = new HashMap<>();
    /**
     * Copy-on-write, so notifyCacheChanged can iterate while a listener removes itself or another
     * thread adds one. Each pass sees a snapshot.
     */
    private static final List<AdCacheListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * A null listener is ignored, and registering the same one twice makes it fire twice. No
     * method here removes a callback.
     */
    public static synchronized void registerCacheCallback(int adPositionType, ResultListener resultListener) {
        if (resultListener == null) {
            return;
        }
        List<ResultListener> list = cacheCallbacks.get(adPositionType);
        if (list == null) {
            list = new ArrayList<>();
            cacheCallbacks.put(adPositionType, list);
        }
        list.add(resultListener);
    }

    public static void addListener(@Nullable LifecycleOwner owner, @NonNull AdCacheListener listener) {
        listeners.add(listener);
        if (owner != null) {
            // The observer drops the listener on ON_DESTROY, so a listener bound to an owner needs
            // no removeListener call.
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    removeListener(listener);
                }
            });
        }
    }

    public static void removeListener(@NonNull AdCacheListener listener) {
        listeners.remove(listener);
    }

    /** An ad of the given position and type entered the cache (true) or left it (false). */
    public static void notifyCacheChanged(int adPositionType, String adPositionId, boolean cached, SampleStats stats) {
        List<ResultListener> callbacks;
        synchronized (AdCacheMonitor.class) {
            List<ResultListener> list = cacheCallbacks.get(adPositionType);
            // The list is copied under the lock and called outside it, so a callback may register
            // another one without a ConcurrentModificationException.
            callbacks = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        // Callbacks of the position type get only the stats, both when the ad enters and when it
        // leaves the cache.
        for (ResultListener callback : callbacks) {
            callback.onResult(stats);
        }
        for (AdCacheListener listener : listeners) {
            listener.onCacheChanged(adPositionType, adPositionId, cached);
        }
    }
}
