/*
 * Holds one ad's unit id, state and loaded/finished flags, with the flags partly driven by state
 * changes.
 */
package unnamed

import com.quaronia.finevideo.common.ad.AdState

class AdStatus {
    var adState: AdState = AdState.PREPARING
        set(value) {
            field = value
            when (value) {
                // Returning to PREPARING clears both flags and other states leave them untouched,
                // so this setter never sets isLoaded to true.
                AdState.PREPARING -> {
                    isLoaded = false
                    isFinished = false
                }
                AdState.VIDEO_FINISHED, AdState.REWARD_FINISHED -> {
                    isFinished = true
                }
                else -> {
                }
            }
        }
    var isFinished = false
    var isLoaded = false
    var adUnitId = ""
}
