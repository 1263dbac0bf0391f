// Stand-in for DataRangers AppLog SDK's NetworkClient: the HTTP client AppLog uploads through. Named only as a type by unnamed.AppLogApi; no member is called.
package com.bytedance.applog;

public interface NetworkClient {
}
