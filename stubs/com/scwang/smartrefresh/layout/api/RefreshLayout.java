package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * SmartRefreshLayout's RefreshLayout api: the refresh layout as the header and footer callbacks receive it.
 */
public interface RefreshLayout {
    /** The layout view itself. */
    ViewGroup getLayout();

    /**
     * This API has only these two; the library's RefreshLayout also has methods to finish and
     * enable refresh.
     */
    RefreshState getState();
}
