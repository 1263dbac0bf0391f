// Stand-in for Luckycat (pangrowth) SDK's PendantConfig: settings of a floating reward pendant.
package com.bytedance.ug.sdk.luckycat.api.new_pendant;

public class PendantConfig {
}
