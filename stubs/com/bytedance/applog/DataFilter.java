// Stand-in for DataRangers AppLog SDK's DataFilter: filters the data of events before they are stored. Named only as a type by unnamed.AppLogApi; no member is called.
package com.bytedance.applog;

public interface DataFilter {
}
