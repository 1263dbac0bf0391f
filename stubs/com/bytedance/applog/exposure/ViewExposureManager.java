// Stand-in for DataRangers AppLog SDK's ViewExposureManager: tracks view exposure events; nothing is tracked
// in this build.
package com.bytedance.applog.exposure;

public class ViewExposureManager {
}
