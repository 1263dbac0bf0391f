/*
 * Builds an AdView of width viewWidth for the given ad data inside container.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public interface AdViewFactory {
    AdView createView(int viewWidth, Context context, ViewGroup container, NativeAdData<?> adData);
}
