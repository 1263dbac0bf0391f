// Stand-in for DataRangers AppLog SDK's EventListener: told of each event AppLog records. Named only as a type by unnamed.AppLogApi; no member is called.
package com.bytedance.applog;

public interface EventListener {
}
