// Stand-in for DataRangers AppLog SDK's EventFilter: decides which events AppLog keeps. Named only as a type by unnamed.AppLogApi; no member is called.
package com.bytedance.applog;

public interface EventFilter {
}
