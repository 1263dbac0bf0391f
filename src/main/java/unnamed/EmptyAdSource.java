/*
 * Ad source that does no initialization, always reports ready, never treats a position as video
 * and never allows caching. Its type string is EMPTY.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.source.AdSource;

//空白广告源
public class EmptyAdSource extends AdSource {

    @Override
    public void init(Context context, SceneAdParams adApp) {

    }

    @Override
    public String getSourceType() {
        return "EMPTY";
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isVideoAd(int position) {
        return false;
    }

    @Override
    public boolean canCache(int position) {
        return false;
    }
}
