// Stand-in for Sensors Analytics SDK's JSHookAop: its build plugin replaces webView.loadUrl(url) with this
// call. There is no JS bridge to set up here, so it just loads the URL in the web view.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;
import android.webkit.WebView;

public class JSHookAop {
    public static void loadUrl(View webView, String url) {
        if (webView instanceof WebView) {
            ((WebView) webView).loadUrl(url);
            return;
        }
        if (webView != null) {
            try {
                webView.getClass().getMethod("loadUrl", String.class).invoke(webView, url);
            } catch (ReflectiveOperationException ignored) {
            }
        }
    }
}
