// Stand-in for DataRangers AppLog SDK's EventSender: sends AppLog's event packs. Named only as a type by unnamed.AppLogApi; no member is called.
package com.bytedance.applog;

public interface EventSender {
}
