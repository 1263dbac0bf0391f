package com.telmeno.core.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the SDK's fragments.
 */
public abstract class BaseFragment extends Fragment {
    /** True once the fragment's view exists and it is shown to the user. */
    public boolean isShownToUser() {
        // getView() is null before onCreateView and after onDestroyView.
        return isAdded() && !isHidden() && getView() != null;
    }
}
