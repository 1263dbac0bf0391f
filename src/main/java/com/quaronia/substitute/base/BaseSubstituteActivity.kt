/*
 * Base activity that inflates its view binding by reflection from the generic argument VB,
 * requests portrait orientation, then sets the content view and calls initView. It also acts as a
 * main-thread coroutine scope that is cancelled in onDestroy. One lazily created ViewModelProvider
 * is reused for every activity-scoped ViewModel lookup.
 */
package com.quaronia.substitute.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import java.lang.reflect.ParameterizedType

abstract class BaseSubstituteActivity<VB : ViewBinding> : AppCompatActivity(),
    CoroutineScope by MainScope() {

    private var activityProvider: ViewModelProvider? = null

    protected open fun <T : ViewModel> getViewModel(modelClass: Class<T>): T {
        return (activityProvider ?: ViewModelProvider(this).also {
            activityProvider = it
        })[modelClass]
    }

    // Inflates VB through its generated static inflate(LayoutInflater) method
    private val bindingLazy = lazy {
        // Works only when the direct subclass gives a concrete binding class as VB; otherwise this
        // cast fails at first access.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        val method = type.getDeclaredMethod("inflate", LayoutInflater::class.java)
        // inflate is static, so the receiver passed to invoke is ignored.
        method.invoke(this, layoutInflater) as VB
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Portrait is not requested on API 26, and any exception from setting orientation is
            // swallowed so onCreate continues.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (e: Exception) {
        }
        setContentView(getBinding().root)
        initView(savedInstanceState)
    }

    protected fun getBinding(): VB {
        return bindingLazy.value
    }

    abstract fun initView(savedInstanceState: Bundle?)

    override fun onDestroy() {
        // Cancels every coroutine launched on this scope before the activity is torn down.
        cancel()
        super.onDestroy()
    }
}
