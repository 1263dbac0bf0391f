// Stand-in for BackgroundLibrary's BLTextView: a plain TextView subclass; the library's bl_* attributes are not used by the app's layouts.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.TextView;

public class BLTextView extends TextView {
    public BLTextView(Context context) {
        super(context);
    }

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
