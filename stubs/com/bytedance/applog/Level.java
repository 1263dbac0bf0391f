// Stand-in for DataRangers AppLog SDK's Level: log levels of AppLog's logger.
package com.bytedance.applog;

public enum Level {
    L0, L1, L2, L3, L4, L5
}
