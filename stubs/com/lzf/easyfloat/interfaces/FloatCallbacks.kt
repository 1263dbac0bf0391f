// Stand-in for EasyFloat 2.x's FloatCallbacks: the Kotlin-lambda form of the float callbacks.
package com.lzf.easyfloat.interfaces

import android.view.View

class FloatCallbacks {

    var listener: Listener? = null

    fun registerListener(builder: Listener.() -> Unit) {
        listener = Listener().also(builder)
    }

    class Listener {
        /** Called with false and a message when the float could not be created. */
        var errorCallback: ((Boolean, String?, View?) -> Unit)? = null

        /** Called with true and the float's view once it is shown. */
        var createdCallback: ((Boolean, String?, View?) -> Unit)? = null

        fun createResult(action: (Boolean, String?, View?) -> Unit) {
            createdCallback = action
            errorCallback = action
        }
    }
}
