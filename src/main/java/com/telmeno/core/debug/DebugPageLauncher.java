/*
 * Shows a plain dialog that lists the SDK's product id, channel, version name and code, device id,
 * and the channel override kept by DebugSettings. Call show on an Activity that is still alive;
 * nothing else is stored.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.app.AlertDialog;

import unnamed.SceneAdSdk;

/**
 * The SDK's debug page: shows the SDK's state (product, channel, version, device id, debug channel override).
 */
public class DebugPageLauncher {
    private final Activity activity;

    public DebugPageLauncher(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // A dialog needs a live window, so a missing or finishing Activity shows nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // An unset override shows as an empty value, because of the "" default.
        String text = "prdId: " + SceneAdSdk.getProductId()
                + "\nchannel: " + SceneAdSdk.getChannel(activity)
                + "\nsdk: " + SceneAdSdk.getSdkVersionName() + " (" + SceneAdSdk.getSdkVersionCode() + ")"
                + "\ndeviceId: " + SceneAdSdk.getDeviceId(activity)
                + "\ntemp_channel: " + DebugSettings.getInstance().getString("temp_channel", "");
        new AlertDialog.Builder(activity)
                .setTitle("SceneAdSdk 调试")
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
