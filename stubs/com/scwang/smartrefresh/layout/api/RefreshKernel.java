package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

/**
 * SmartRefreshLayout's RefreshKernel: the layout's handle given to a header or footer when it is set up.
 */
public interface RefreshKernel {
    /**
     * This kernel gives only the layout; the library's kernel also moves the spinner and sets
     * states.
     */
    @NonNull
    RefreshLayout getRefreshLayout();
}
