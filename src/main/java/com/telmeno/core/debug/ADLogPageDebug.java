package com.telmeno.core.debug;

import com.telmeno.core.base.log.LogConfigE;

/**
 * The log tags of the debug page: by default every tag of the SDK is printed.
 */
public class ADLogPageDebug {
    public static LogConfigE[] getDefaultLogConfigs() {
        // Every LogConfigE value, so a new constant is printed without changes here.
        return LogConfigE.values();
    }
}
