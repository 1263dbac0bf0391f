// Stand-in for DataRangers AppLog SDK's NetworkConfig: AppLog's network settings (hosts, timeouts). Named only as a type by unnamed.AppLogApi; no member is called.
package com.bytedance.applog;

public class NetworkConfig {
}
