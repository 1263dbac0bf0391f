// Stand-in for DataRangers AppLog SDK's SessionListener: told when an AppLog session starts or ends. Named only as a type by unnamed.AppLogApi; no member is called.
package com.bytedance.applog;

public interface SessionListener {
}
