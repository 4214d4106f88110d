package app.network

import okhttp3.OkHttpClient as z_2
import java.util.concurrent.TimeUnit

/**
 * Connect and read limits are 30 seconds and the write limit 10 seconds; the receiver only scopes
 * the call.
 */
fun z_2.Companion.defaultTimeouts(): z_2 {
    return z_2.Builder()
        .apply {
            retryOnConnectionFailure(true)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)
            connectTimeout(30, TimeUnit.SECONDS)
        }
        .build()
}
