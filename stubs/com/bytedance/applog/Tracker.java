// Stand-in for DataRangers AppLog SDK's Tracker: the auto-tracker of page and click events. Named only as a type by unnamed.AppLogApi; no member is called.
package com.bytedance.applog;

public interface Tracker {
}
