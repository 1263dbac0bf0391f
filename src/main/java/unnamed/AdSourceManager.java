package unnamed;

import com.telmeno.core.adcore.ad.source.AdSource;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad platforms (sources) of the SDK, one per platform name, created on first use and initialised with the
 * SDK's params when those are known.
 */
public class AdSourceManager {
    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built manager.
     */
    private static volatile AdSourceManager instance;

    private final Map<String, AdSource> sources = new LinkedHashMap<>();
    private SceneAdParams params;
    private String deviceTag;
    private boolean enabled = true;

    private AdSourceManager() {
    }

    public static AdSourceManager getInstance() {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager();
                }
            }
        }
        return instance;
    }

    /** Sets the SDK params and initialises the sources created so far with them. */
    public static AdSourceManager create(SceneAdParams params) {
        AdSourceManager manager = getInstance();
        // Same monitor as getSource, so a source made meanwhile is either initialised here or
        // already sees params.
        synchronized (manager) {
            manager.params = params;
            for (AdSource source : manager.sources.values()) {
                // Calling create again initialises every existing source again with the newer
                // params.
                source.init(Utils.getApp(), params);
            }
        }
        return manager;
    }

    /** The source of a platform name; null for an empty name or while sources are disabled. */
    public synchronized AdSource getSource(String sourceType) {
        if (!enabled || sourceType == null || sourceType.isEmpty()) {
            return null;
        }
        AdSource source = sources.get(sourceType);
        if (source == null) {
            // Made on first request and kept for the life of the process, one per name.
            source = new TypedAdSource(sourceType);
            // Before create runs, a new source stays uninitialised until create reaches it.
            if (params != null) {
                source.init(Utils.getApp(), params);
            }
            sources.put(sourceType, source);
        }
        return source;
    }

    public synchronized List<AdSource> getAdSources() {
        // A copy, so callers can iterate while getSource adds sources.
        return new ArrayList<>(sources.values());
    }

    public void setDeviceTag(String deviceTag) {
        this.deviceTag = deviceTag;
    }

    public String getDeviceTag() {
        return deviceTag;
    }

    public void setEnabled(boolean enabled) {
        // Disabling only hides sources from getSource; those already made are kept.
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
