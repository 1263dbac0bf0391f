// Stand-in for DataRangers AppLog SDK's AppLogService: a service AppLog looks up by name. Named only as a type by unnamed.AppLogApi; no member is called.
package com.bytedance.applog;

public interface AppLogService {
}
