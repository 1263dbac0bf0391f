/*
 * Declares an abstract base with no fields whose methods are all empty or null-returning hooks
 * named after fragment lifecycle callbacks. It extends no class beyond Object, so subclasses
 * override only the hooks they need and inherit no-ops for the rest.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseFragment {
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }
    public void onHiddenChanged(boolean hidden) {
    }
    /**
     * Returns null unless overridden, so callers must accept a null Bundle as meaning there is no
     * saved state.
     */
    @Nullable
    public Bundle onSaveInstanceState() {
        return null;
    }
    /**
     * Returns null unless a subclass overrides it, so code calling it on a plain subclass gets
     * null rather than resources.
     */
    public Resources getResources() {
        return null;
    }
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    }
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    }
    public void onDestroyView() {
    }
    public void onStart() {
    }
    public void onDestroy() {
    }
    public void requestPermissions(@NonNull String[] permissions, int requestCode) {
    }
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }
    public void onStop() {
    }
    public void onLowMemory() {
    }
    public void onAttach(Context context) {

    }
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }
    public void onDetach() {
    }
    public void onRestoreInstanceState(@Nullable Bundle saveState) {
    }
    /**
     * Returns null unless overridden, meaning no view is supplied.
     */
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         return null;
    }
    public void onResume() {
    }
    public void onCreate(@Nullable Bundle saveState) {
    }
}
