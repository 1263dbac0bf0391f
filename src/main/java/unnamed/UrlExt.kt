package unnamed

import android.webkit.URLUtil

/** True for a well-formed http or https URL. */
fun String?.isValidUrl(): Boolean =
    !this.isNullOrBlank() && (URLUtil.isHttpUrl(this) || URLUtil.isHttpsUrl(this)) && URLUtil.isValidUrl(this)
