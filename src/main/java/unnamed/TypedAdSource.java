/*
 * AdSource that only carries the source type string given to its constructor. It never caches,
 * treats no ad type as video, and its init does nothing.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.source.AdSource;

public class TypedAdSource extends AdSource {

    private String sourceType;

    public TypedAdSource(String p) {
        // Stored as given, so a null argument makes getSourceType return null.
        this.sourceType = p;
    }

    @Override
    public boolean canCache(int v) {
        return false;
    }

    @Override
    public boolean isVideoAd(int adType) {
        return false;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdRequest) {

    }
}
