// Stand-in for DataRangers AppLog SDK's IDBindCallback: the result of binding ids to a OneID. There is no
// AppLog service in this build, so no result comes.
package com.bytedance.applog.oneid;

public interface IDBindCallback {
}
