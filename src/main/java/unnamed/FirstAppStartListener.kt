package unnamed

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import org.json.JSONObject

/**
 * Watches the Sensors events for the first `$AppStart`; once it has been tracked, the
 * "first app start" flag is cleared so SensorsEventTracker adds no further listener.
 */
class FirstAppStartListener : SAEventListener {
    override fun trackEvent(jsonObject: JSONObject) {
        // The $ is escaped, so the literal name $AppStart is compared; an event without a name
        // gives "" and never matches.
        if ("\$AppStart" == jsonObject.optString("event")) {
            PreferenceStore.putBoolean(AppConfig.keyIsFirstTrackAppStart, false)
        }
    }
}
