/*
 * Startup timings and foreground/background changes become analytics events through one report
 * path that either sends at once or queues. start must run first: it sets the clock all elapsed
 * times are measured from and registers the activity counter.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * App-level statistics of the start: launch, time to consent, time to attribution and foreground sessions. Until
 * the user agrees to the privacy policy nothing is sent; the events wait and go out on consent.
 */
object StatsReporter {
    private var startTime = 0L
    private var started = false
    private var privacyAgreed = false
    private var loginHelper: LoginHelper? = null
    private val pending = ArrayList<Pair<String, Array<Any?>>>()
    private var foregroundActivities = 0

    @JvmStatic
    fun start(application: Application, loginHelper: LoginHelper) {
        // Later calls return here, so their application and loginHelper are ignored and the
        // counting callbacks are registered only once.
        if (started) return
        started = true
        this.loginHelper = loginHelper
        startTime = System.currentTimeMillis()
        privacyAgreed = PrivacyManager.getInstance().isAgreed()
        report("app_start", application.packageName)
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // Post-increment: only the start that moves the count from 0 to 1 reports.
                // Example: A starts (0 to 1, reported), B starts (1 to 2), A stops (2 to 1), B
                // stops (1 to 0, reported as background).
                if (foregroundActivities++ == 0) report("app_foreground", activity.javaClass.simpleName)
            }

            override fun onActivityStopped(activity: Activity) {
                if (--foregroundActivities == 0) report("app_background", activity.javaClass.simpleName)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    @JvmStatic
    fun onPrivacyAgreed() {
        privacyAgreed = true
        // The queue is emptied before sending, and the waiting events go out in the order they
        // were queued.
        val waiting = ArrayList(pending)
        pending.clear()
        waiting.forEach { AnalyticsTracker.trackEvent(it.first, *it.second) }
        report("privacy_agreed", System.currentTimeMillis() - startTime)
    }

    @JvmStatic
    fun onAttributionFinished() {
        // The last value is null while start has not set a login helper.
        report("attribution_finished", System.currentTimeMillis() - startTime, loginHelper?.isDpInitialized())
    }

    private fun report(event: String, vararg values: Any?) {
        if (privacyAgreed) {
            AnalyticsTracker.trackEvent(event, *values)
        } else {
            pending.add(event to arrayOf(*values))
        }
    }
}
