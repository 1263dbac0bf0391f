// Stand-in for DataRangers AppLog SDK's DataCallback: told the result of handling a server response or payload. Named only as a type by unnamed.AppLogApi; no member is called.
package com.bytedance.applog;

public interface DataCallback {
}
