// Stand-in for drake Net 3.x's NetConverter: turns an OkHttp response into the type the caller asked for.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.exception.HttpResponseException
import com.google.gson.Gson
import okhttp3.Response
import java.lang.reflect.Type

interface NetConverter {
    @Throws(Throwable::class)
    fun <R> onConvert(succeed: Type, response: Response): R?

    companion object {
        /**
         * 2xx: String gets the body text, Response the response itself, anything else is parsed from the JSON body
         * with Gson. Other codes throw HttpResponseException carrying the response.
         */
        @JvmField
        val DEFAULT: NetConverter = object : NetConverter {
            @Suppress("UNCHECKED_CAST")
            override fun <R> onConvert(succeed: Type, response: Response): R? {
                if (!response.isSuccessful) {
                    throw HttpResponseException(response, "HTTP ${response.code} ${response.message}")
                }
                if (succeed == Response::class.java) return response as R
                val text = response.body?.string() ?: return null
                if (succeed == String::class.java) return text as R
                // Gson parsing is this stub's own; the library's default converter throws
                // ConvertException for such types.
                return try {
                    Gson().fromJson<R>(text, succeed)
                } catch (e: Exception) {
                    throw ConvertException(response, "Cannot convert body to $succeed", e)
                }
            }
        }
    }
}
