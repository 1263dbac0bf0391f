/*
 * Declares what a host object tied to an Activity exposes: registering and retrieving
 * LifecycleCallback objects under a string tag, where retrieval is typed by the requested class
 * and may return null, plus access to the non-null Activity, its started and configuration-change
 * state, and launching an activity for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.internal.LifecycleCallback;

@KeepForSdk
public interface ActivityLifecycleHost {
    @KeepForSdk
    void addCallback(@RecentlyNonNull String tag, @RecentlyNonNull LifecycleCallback lifecycleCallback);

    @KeepForSdk
    @RecentlyNonNull
    Activity getActivity();

    @KeepForSdk
    @RecentlyNullable
    <T extends LifecycleCallback> T getCallback(@RecentlyNonNull String tag, @RecentlyNonNull Class<T> callbackClass);

    @KeepForSdk
    boolean isChangingConfigurations();

    @KeepForSdk
    boolean isStarted();

    @KeepForSdk
    void startActivityForResult(@RecentlyNonNull Intent intent, int requestCode);
}
