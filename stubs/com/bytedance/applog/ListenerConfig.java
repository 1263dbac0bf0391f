// Stand-in for DataRangers AppLog SDK's ListenerConfig: which events an EventListener registered with AppLog hears. Named only as a type by unnamed.AppLogApi; no member is called.
package com.bytedance.applog;

public class ListenerConfig {
}
