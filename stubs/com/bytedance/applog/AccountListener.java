// Stand-in for DataRangers AppLog SDK's AccountListener: told when the account AppLog reports under changes. Named only as a type by the app's AppLog interface copy (unnamed.AppLogApi); no member is called.
package com.bytedance.applog;

public interface AccountListener {
}
