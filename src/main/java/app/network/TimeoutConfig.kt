/*
 * Creates a new OkHttp client that retries on connection failure, with 30-second connect and read
 * timeouts and a 10-second write timeout.
 */
package app.network

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

fun OkHttpClient.Companion.defaultTimeouts(): OkHttpClient {
    return OkHttpClient.Builder()
        .apply {
            retryOnConnectionFailure(true)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(10, TimeUnit.SECONDS)
            connectTimeout(30, TimeUnit.SECONDS)
        }
        .build()
}
