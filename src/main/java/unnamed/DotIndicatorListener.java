/*
 * Colors a row of dot images to show which page is selected and passes every page event on to an
 * optional second listener. onPageSelected sets the chosen dot to colors[1] and all others to
 * colors[0]; the scroll callbacks only forward.
 */
package unnamed;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class DotIndicatorListener implements PageScrollListener {

    private ArrayList<ImageView> indicators;
    private int[] colors;
    private PageScrollListener listener;


    public DotIndicatorListener(ArrayList<ImageView> indicators, int[] colors) {
        this.indicators = indicators;
        this.colors = colors;
    }


    @Override
    public void onPageSelected(int newPosition) {
        // Needs colors to hold at least two entries and newPosition to be a valid index into
        // indicators.
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(newPosition).setImageResource(colors[1]);
            if (newPosition != i) {
                indicators.get(i).setImageResource(colors[0]);
            }
        }
        if (listener != null) {
            listener.onPageSelected(newPosition);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (listener != null) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    /**
     * May be null; every callback checks before forwarding.
     */
    public void setListener(PageScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (listener != null) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }
}
