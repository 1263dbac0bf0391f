@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

/**
 * 对象hashCode()的扩展，如果[this]是[null]，则返回[0].
 */
@SinceKotlin("1.3")
@InlineOnly
private inline fun Any?.hashOrZero() = this?.hashCode() ?: 0
