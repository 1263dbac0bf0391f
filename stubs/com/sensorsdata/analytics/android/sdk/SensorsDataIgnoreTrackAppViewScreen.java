// Stand-in for Sensors Analytics SDK's SensorsDataIgnoreTrackAppViewScreen: marks an activity or fragment
// whose page views are not tracked.
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface SensorsDataIgnoreTrackAppViewScreen {
}
