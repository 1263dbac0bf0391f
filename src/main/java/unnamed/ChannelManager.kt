package unnamed

import android.content.Context
import android.content.pm.PackageManager

/**
 * The app's channels: the APK channel (written into the package's manifest as meta-data "CHANNEL") and the
 * activity channel that attribution gives (or the APK channel when attribution fails), kept in PreferenceStore.
 */
object ChannelManager {
    private const val KEY_ACTIVITY_CHANNEL = "KEY_ACTIVITY_CHANNEL"
    private const val KEY_NATURE_CHANNEL = "KEY_NATURE_CHANNEL"
    /**
     * The launch and push flags are only read in this object and default to false.
     */
    private const val KEY_LAUNCH_BLOCKED = "KEY_LAUNCH_BLOCKED"
    private const val KEY_PUSH_BLOCKED = "KEY_PUSH_BLOCKED"
    private const val META_CHANNEL = "CHANNEL"
    /**
     * Compared with the activity channel, not the APK channel.
     */
    private const val PREVIEW_CHANNEL = "preview"

    /**
     * Cached for the life of the process after the first read.
     */
    private var apkChannel: String? = null

    /** The channel of the installed package, "" when the manifest names none. */
    @JvmStatic
    fun getApkChannel(context: Context): String {
        // An empty result is cached too, so a failed manifest lookup is never retried.
        apkChannel?.let { return it }
        val channel = try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // Any meta-data type is turned to text, e.g. a numeric CHANNEL value 1001 reads
            // "1001".
            info.metaData?.get(META_CHANNEL)?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
        apkChannel = channel
        return channel
    }

    /** The channel requests report: the activity channel once known, else the APK channel. */
    @JvmStatic
    fun getChannel(context: Context): String {
        val activityChannel = getActivityChannel()
        // An empty activity channel counts as unset, so saving "" reverts to the APK channel.
        return if (activityChannel.isNotEmpty()) activityChannel else getApkChannel(context)
    }

    @JvmStatic
    fun getActivityChannel(): String = PreferenceStore.getString(KEY_ACTIVITY_CHANNEL, "")

    @JvmStatic
    fun setActivityChannel(channel: String) {
        // Stored as given; getChannel and isChannelSet treat "" as not set.
        PreferenceStore.putString(KEY_ACTIVITY_CHANNEL, channel)
    }

    /** True once attribution (or its fallback) has saved an activity channel. */
    @JvmStatic
    fun isChannelSet(): Boolean = getActivityChannel().isNotEmpty()

    /** The activity channel as the id that channel-specific behaviour is keyed on. */
    @JvmStatic
    fun getChannelId(): String = getActivityChannel()

    @JvmStatic
    fun setNatureChannel(isNature: Boolean) {
        PreferenceStore.putBoolean(KEY_NATURE_CHANNEL, isNature)
    }

    /** True when attribution found the user came without a paid campaign. */
    @JvmStatic
    fun isNatureUser(): Boolean = PreferenceStore.getBoolean(KEY_NATURE_CHANNEL, false)

    /** True when the channel's config forbids starting the app (the flag is stored from that config). */
    @JvmStatic
    fun isLaunchBlocked(): Boolean = PreferenceStore.getBoolean(KEY_LAUNCH_BLOCKED, false)

    /** True when the channel's config forbids push notices. */
    @JvmStatic
    fun isPushBlocked(): Boolean = PreferenceStore.getBoolean(KEY_PUSH_BLOCKED, false)

    /** True for the preview build's channel. */
    @JvmStatic
    fun isPreviewChannel(): Boolean = getActivityChannel() == PREVIEW_CHANNEL
}
