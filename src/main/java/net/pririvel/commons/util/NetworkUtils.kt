package net.pririvel.commons.util

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.Volley
import java.nio.charset.Charset
import timber.log.Timber

/**
 * The app-wide Volley request queue, and helpers for Volley requests and errors.
 */
class NetworkUtils private constructor(context: Context) {

    /**
     * The application context is kept so the singleton does not hold on to an Activity.
     */
    private val requestQueue: RequestQueue = Volley.newRequestQueue(context.applicationContext)

    fun <T> addToRequestQueue(request: Request<T>) {
        requestQueue.add(request)
    }

    companion object {
        @Volatile
        private var instance: NetworkUtils? = null

        @JvmStatic
        fun getInstance(context: Context): NetworkUtils =
            instance ?: synchronized(this) {
                instance ?: NetworkUtils(context).also { instance = it }
            }

        /**
         * The body of the error response, decoded with its charset (UTF-8 if none is given), or
         * an empty string when the error has no response body.
         */
        @JvmStatic
        fun getErrorMessage(volleyError: VolleyError?): String {
            val response = volleyError?.networkResponse ?: return ""
            val data = response.data ?: return ""
            // Reads the charset parameter of Content-Type.
            val charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8")
            // An unknown or malformed charset name makes Charset.forName throw.
            return String(data, Charset.forName(charset))
        }

        @JvmStatic
        fun logHeaders(headers: Map<String, String>?) {
            headers?.forEach { (name, value) -> Timber.d("API header %s: %s", name, value) }
        }
    }
}
