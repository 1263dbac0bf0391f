package com.telmeno.core.adcore.logout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AccountLogoutManager;

/**
 * Page shown when the account of this device was logged out (注销): it tells the user so; closing it tells
 * AccountLogoutManager the hint was seen, which lets a cancellable logout go on.
 */
public class LogoutHintActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LogoutHintActivity.class);
        // A non-Activity context, such as the application, cannot start an activity without
        // NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText("该账号已注销");
        root.addView(text);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        // Runs however the page closes, and also when a configuration change recreates it; each
        // time the hint is reported as seen.
        super.onDestroy();
        AccountLogoutManager.getInstance().setDialogShown(false);
        AccountLogoutManager.getInstance().dispatchResult(true);
    }
}
