package unnamed;

import com.quaronia.finevideo.mvp.model.bean.AdInfo;

import java.util.ArrayList;

/**
 * Told which banner was tapped (LoopAdapterWrapper): its index in the banner list and the list.
 */
public interface OnBannerItemClickListener {
    /**
     * position indexes bannerInfos, the list the banner shows.
     */
    void onItemClick(int position, ArrayList<AdInfo> bannerInfos);
}
