/*
 * Resolves ARouter providers by path and caches each one found, so later lookups of the same path
 * skip navigation.
 */
package unnamed

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.quaronia.router.service.IDebugService

/**
 * ARouter获取 provider
 */
object RouterManager {

    private val providers = HashMap<String, IProvider>()

    private fun <T : IProvider> getProvider(path: String): T? {
        // An empty path returns null without any lookup.
        if (path.isEmpty()) {
            return null
        }
        if (providers.containsKey(path)) {
            // The cached value is cast without a check to the caller's requested type.
            return providers[path] as T
        }
        var provider: T? = null
        try {
            provider = ARouter.getInstance().build(path).navigation() as T?
            if (provider != null) {
                providers[path] = provider
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return provider
    }

    /**
     * 获取DebugService
     */
    val debugService: IDebugService?
        get() = getProvider("/debug/DebugService")
}
