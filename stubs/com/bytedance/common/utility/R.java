// Stand-in for the ByteDance common utility library's R: its relative-time strings are the app's strings of
// the same names.
package com.bytedance.common.utility;

public final class R {
    public static final class string {
        public static final int just_now = com.quaronia.finevideo.R.string.just_now;
        public static final int minutes_ago = com.quaronia.finevideo.R.string.minutes_ago;
        public static final int hours_ago = com.quaronia.finevideo.R.string.hours_ago;
    }
}
