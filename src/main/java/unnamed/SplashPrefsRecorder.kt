package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Registered by AppContext for the whole app: keeps the activities that are alive (oldest first),
 * the activity classes that have been started, and the time the splash ad was last shown.
 */
object SplashPrefsRecorder : Application.ActivityLifecycleCallbacks {

    /** Activities created and not yet destroyed; a copy, so callers may finish them while iterating. */
    val activities: List<Activity>
        get() = synchronized(liveActivities) { ArrayList(liveActivities) }

    private val liveActivities = ArrayList<Activity>()
    private val classes = LinkedHashSet<String>()

    @JvmStatic
    fun <T> addClass(clazz: Class<T>) {
        synchronized(classes) { classes.add(clazz.name) }
    }

    @JvmStatic
    fun <T> hasClass(clazz: Class<T>?): Boolean {
        if (clazz == null) return false
        return synchronized(classes) { classes.contains(clazz.name) }
    }

    @JvmStatic
    fun recordShowTime(timeMillis: Long) {
        SplashAdPrefs.saveLastShowTime(timeMillis)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(liveActivities) { liveActivities.add(activity) }
        addClass(activity.javaClass)
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(liveActivities) { liveActivities.remove(activity) }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
