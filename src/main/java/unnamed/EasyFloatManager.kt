/*
 * Keeps a registry of floating windows keyed by tag, with a null tag mapped to "default".
 * createWindow rejects a tag that is already registered and reports the error through both
 * callback styles and the log. Otherwise it builds a FloatWindow, whose create listener stores it
 * in the map only once creation succeeds. show, dismiss and removeWindow look windows up by the
 * same normalized tag.
 */
package unnamed

import android.content.Context
import android.view.View
import com.lzf.easyfloat.data.FloatConfig
import java.util.concurrent.ConcurrentHashMap

object EasyFloatManager {

    /**
     * A concurrent map, because creation callbacks may add entries while other calls read them.
     */
    val windows = ConcurrentHashMap<String, FloatWindow>()

    private const val DEFAULT_TAG = "default"

    fun createWindow(context: Context, config: FloatConfig) {
        // isTagTaken also writes the normalized tag back into config, which is why CreateCallback
        // can later read floatTag with !!.
        if (!isTagTaken(config)) {
            val window = FloatWindow(context, config)
            window.setCreateListener(CreateCallback(config, window))
        } else {
            val msg = "Tag exception. You need to set different EasyFloat tag."
            config.callbacks?.run { onResult(false, msg, null) }
            config.floatCallbacks?.listener?.errorCallback?.invoke(false, msg, null)
            Logger.e(msg)
        }
    }

    /**
     * needShow defaults to the window's own config value, or true when no window exists; the call
     * returns null when no window exists.
     */
    fun show(isShow: Boolean, tag: String? = null, needShow: Boolean = getWindow(tag)?.config?.needShow ?: true): Unit? =
        getWindow(tag)?.setVisibility(if (isShow) View.VISIBLE else View.GONE, needShow)

    fun removeWindow(floatTag: String?): FloatWindow? {
        return windows.remove(normalizeTag(floatTag))
    }

    private class CreateCallback(private val config: FloatConfig, private val window: FloatWindow) :
        FloatWindow.CreateListener {
        override fun onCreated(success: Boolean) {
            if (success) {
                windows[config.floatTag!!] = window
            }
        }
    }

    fun getWindow(tag: String?): FloatWindow? {
        return windows[normalizeTag(tag)]
    }

    fun dismiss(tag: String? = null, force: Boolean = false): Unit? =
        getWindow(tag)?.run {
            if (force) {
                // force picks between the two dismiss overloads of the window.
                dismiss(force)
            } else {
                dismiss()
            }
        }

    private fun isTagTaken(config: FloatConfig): Boolean {
        config.floatTag = normalizeTag(config.floatTag)
        return windows.containsKey(config.floatTag!!)
    }

    private fun normalizeTag(tag: String?): String {
        return tag ?: DEFAULT_TAG
    }

}
