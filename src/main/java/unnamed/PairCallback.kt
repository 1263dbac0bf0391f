/*
 * Callback interface that delivers two integer values together in one call.
 */
package unnamed

interface PairCallback{
    fun onValues(adLoadTimeMsOnConfigMaxLoadTime: Int, configMinWaitTime: Int)
}
