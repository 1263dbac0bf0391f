/*
 * Shows the service-stop notice in a layout built in code, a vertical centred title over the text.
 * Both strings are read from shared preferences on creation, where AccountLogoutManager is
 * expected to have stored them. Start it through start, which works from any Context.
 */
package com.telmeno.core.deviceActivate.operation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Page of the service-stop notice (停服公告): shows the title and text the server sent with the activation,
 * as AccountLogoutManager stored them.
 */
public class AppStopOperationActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AppStopOperationActivity.class);
        // Starting an Activity from a non-Activity context requires a new task, so the flag is
        // added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences name and keys here must match the ones the writer uses, or the page
        // shows only the defaults.
        SharedPreferences sp = getSharedPreferences("APP_OPERATION_STATUS", MODE_PRIVATE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        // Falls back to the default title, and the content below to empty text, when nothing was
        // stored.
        title.setText(sp.getString("APP_STOP_OPERATION_TITLE", "停服公告"));
        TextView content = new TextView(this);
        content.setText(sp.getString("APP_STOP_OPERATION_CONTENT", ""));
        root.addView(title);
        root.addView(content);
        setContentView(root);
    }
}
