// Stand-in for Fragmentation's SupportFragment: tells a fragment when it becomes visible to the user and when it
// stops being so (resume/pause, show/hide, ViewPager hint, and only while its parent fragment is visible), and
// does the lazy init once, on the first time it is visible.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Only the visibility and lazy-init callbacks exist in this stub; Fragmentation's start/pop
 * navigation and its fragment stack are absent.
 */
public class SupportFragment extends Fragment {

    private boolean supportVisible = false;
    private boolean firstVisible = true;
    private Bundle savedState;

    /** Called each time the fragment becomes visible to the user. */
    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /** Called once, right after the first time the fragment becomes visible. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Whether the back key was handled here; by default it was not. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public final boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!supportVisible && isVisibleToUser()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (supportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(!hidden && isVisibleToUser());
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchSupportVisible(isVisibleToUser && isVisibleToUser());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        supportVisible = false;
    }

    @SuppressWarnings("deprecation")
    private boolean isVisibleToUser() {
        if (isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).isSupportVisible();
        }
        return parent == null || (!parent.isHidden() && parent.getUserVisibleHint());
    }

    private void dispatchSupportVisible(boolean visible) {
        if (supportVisible == visible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
            if (firstVisible) {
                firstVisible = false;
                onLazyInitView(savedState);
            }
            dispatchChildren(true);
        } else {
            dispatchChildren(false);
            onSupportInvisible();
        }
    }

    private void dispatchChildren(boolean visible) {
        if (!isAdded()) {
            return;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && child.isResumed()) {
                SupportFragment fragment = (SupportFragment) child;
                fragment.dispatchSupportVisible(visible && fragment.isVisibleToUser());
            }
        }
    }
}
