/*
 * Plain mutable holder for ad display settings, with public fields and no logic: position, timing,
 * URL, counts, on/off flags and title texts.
 */
package unnamed;

import android.content.Context;

public class AdDisplayConfig {
    public Context context;

    public int index;
    public int duration;
    public String url;
    public int maxCount;
    public int retryCount;

    public boolean autoPlay;
    public boolean visible;
    public boolean clickable;
    public boolean closable;
    public boolean enabled;

    public String titleText;
    public String subtitle;
}
