// Stand-in for APMInsight's IOOMCallback: an out-of-memory listener. The crash monitor is not part of this
// build, so listeners are only kept, never called.
package com.apm.insight;

public interface IOOMCallback {
}
