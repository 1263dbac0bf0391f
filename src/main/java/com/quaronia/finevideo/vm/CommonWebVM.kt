/*
 * Keeps the URL shown by a web screen. It adds device parameters to URLs that ask for them, and
 * logs a close event when the shown page is the service URL.
 */
package com.quaronia.finevideo.vm

import androidx.lifecycle.ViewModel
import unnamed.AnalyticsTracker
import unnamed.DeviceIdProvider
import unnamed.UrlConfig

class CommonWebVM : ViewModel() {
    var currentUrl: String? = ""
    fun appendPhoneParams(sourceUrl: String?): String? {
        // The parameters are joined with '&', so a matching URL must already carry a query string.
        // A null URL returns null.
        return if (sourceUrl?.contains("needPhead=true") == true) {
            "$sourceUrl&phoneid=${DeviceIdProvider.getPhoneId()}&realPrdid=1410103"
        } else {
            sourceUrl
        }
    }

    fun dismissServiceDialog() {
        if (currentUrl?.contains(UrlConfig.serviceUrl()) == true) {
            AnalyticsTracker.trackEvent("客服弹窗", "关闭", null)
        }
    }
}
