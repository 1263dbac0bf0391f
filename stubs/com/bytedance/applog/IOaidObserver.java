// Stand-in for DataRangers AppLog SDK's IOaidObserver: told when the device's OAID is known. There is no
// AppLog service in this build, so it is never told.
package com.bytedance.applog;

public interface IOaidObserver {
}
