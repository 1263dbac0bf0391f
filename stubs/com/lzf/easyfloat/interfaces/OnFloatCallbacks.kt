// Stand-in for EasyFloat 2.x's OnFloatCallbacks: told whether a float was created (with a message on failure).
package com.lzf.easyfloat.interfaces

import android.view.View

interface OnFloatCallbacks {
    fun onResult(isCreated: Boolean, msg: String?, view: View?)
}
