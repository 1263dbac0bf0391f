// Stand-in for EasyFloat 2.x's FloatConfig: everything a float is built from.
package com.lzf.easyfloat.data

import android.view.Gravity
import android.view.View
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.FloatCallbacks
import com.lzf.easyfloat.interfaces.OnFloatCallbacks

data class FloatConfig(
    var layoutId: Int? = null,
    var floatTag: String? = null,
    var sidePattern: SidePattern = SidePattern.DEFAULT,
    var gravity: Int = Gravity.START or Gravity.TOP,
    var offsetPair: Pair<Int, Int> = Pair(0, 0),
    var dragEnable: Boolean = true,
    var needShow: Boolean = true,
    var invokeView: ((View) -> Unit)? = null,
    var callbacks: OnFloatCallbacks? = null,
    var floatCallbacks: FloatCallbacks? = null
)
