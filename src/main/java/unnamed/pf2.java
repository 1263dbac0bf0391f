package unnamed;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The refresh layout as the header and footer callbacks receive it (SmartRefreshLayout's RefreshLayout api, under
 * its obfuscated name; {@link RefreshLayout} is the same type under the library name).
 */
public interface pf2 {
    /** The layout view itself. */
    ViewGroup getLayout();

    RefreshState getState();
}
