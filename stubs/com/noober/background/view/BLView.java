// Stand-in for BackgroundLibrary's BLView: a plain View subclass; the library's bl_* attributes are not used by the app's layouts.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

public class BLView extends View {
    public BLView(Context context) {
        super(context);
    }

    public BLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
