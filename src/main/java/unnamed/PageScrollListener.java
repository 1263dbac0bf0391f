package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told about the pages of a paging RecyclerView: the page selected and the scroll state and offsets.
 */
public interface PageScrollListener {
    /**
     * Receives the selected page's position; the scroll callbacks pass the RecyclerView's raw
     * state and offsets on.
     */
    void onPageSelected(int position);

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
