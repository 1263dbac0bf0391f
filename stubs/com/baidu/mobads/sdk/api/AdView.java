// Stand-in for Baidu Mobads SDK's AdView: the old banner view, a plain empty layout.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    public AdView(Context context) {
        super(context);
    }
}
