// Stand-in for DataRangers AppLog SDK's IDataObserver: told when AppLog's device ids or A/B config change.
// There is no AppLog service in this build, so no change is ever reported.
package com.bytedance.applog;

public interface IDataObserver {
}
