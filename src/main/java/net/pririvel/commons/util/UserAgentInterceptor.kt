package net.pririvel.commons.util

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets the User-Agent header of every OkHttp request to the app and the device it runs on.
 */
class UserAgentInterceptor(private val userAgent: String = defaultUserAgent()) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any User-Agent already on the request, including OkHttp's default.
        val request = chain.request().newBuilder()
            .header("User-Agent", userAgent)
            .build()
        return chain.proceed(request)
    }

    private companion object {
        // Header values must be printable ASCII, so other characters of the model name are dropped.
        fun defaultUserAgent(): String =
            "DriverApp (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})".filter { it in ' '..'~' }
    }
}
