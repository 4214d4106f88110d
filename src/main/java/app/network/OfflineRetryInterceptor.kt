/*
 * OkHttp interceptor that sends requests to the network while connected and falls back to the HTTP
 * cache when that fails. A response code of 500 or above, or an I/O failure, triggers a second
 * cache-only request. If that request finds no stored copy, the failure is rethrown as an API or
 * no-connection exception. Requests marked no-store never use the fallback.
 */
package app.network

import app.base.ConnectionStateHolder
import app.base.isConnected
import okhttp3.Request
import okhttp3.Response
import okhttp3.CacheControl
import okhttp3.Interceptor
import java.io.IOException
import java.util.concurrent.TimeUnit
import ru.syneren.youfix.api.ApiException
import ru.syneren.youfix.domain.NoConnectionException
import ru.syneren.youfix.domain.UndefinedApiException

internal class OfflineRetryInterceptor(private val connectionChecker: ConnectionStateHolder) : Interceptor {

    /**
     * Builds a cache-only copy of the request, keeping the caller's max-stale when one was set.
     */
    private fun buildOfflineRequest(request: Request): Request {
        return request.newBuilder()
            .cacheControl(
                CacheControl.Builder().apply {
                    onlyIfCached()
                    // A negative value means no limit was set, so the cache-only request keeps no
                    // age bound (without max-stale the cache would refuse a stale copy).
                    if (request.cacheControl.maxStaleSeconds >= 0) {
                        maxStale(request.cacheControl.maxStaleSeconds, TimeUnit.SECONDS)
                    } else {
                        maxStale(Int.MAX_VALUE, TimeUnit.SECONDS)
                    }
                }.build()
            )
            .build()
    }

    /**
     * NoConnectionException and ApiException pass through unchanged and any other I/O error is
     * wrapped, so callers get one of those two types instead of a raw I/O error.
     */
    private fun IOException.toNoConnection(): Nothing {
        throw when (this) {
            is NoConnectionException, is ApiException -> this
            else -> NoConnectionException(this)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response

        try {
            if (!connectionChecker.isConnected) {
                throw NoConnectionException()
            }

            // For cacheable requests the cache control is replaced with an empty one, so caller
            // directives such as max-stale apply only to the fallback built from the original
            // request.
            response =
                chain.proceed(if (request.cacheControl.noStore) request else request.newBuilder()
                    .cacheControl(CacheControl.Builder().build()).build()
                )
            // Example: a 503 on a cacheable request closes that response and retries cache-only; a
            // hit replaces it, otherwise UndefinedApiException carries 503 and its message.
            if (response.code >= 500 && !request.cacheControl.noStore) {
                response.close()
                val cachedResponse = chain.proceed(buildOfflineRequest(request))

                // A null cacheResponse means the cache-only request found no stored copy, and
                // OkHttp answers it with a synthetic 504.
                if (cachedResponse.cacheResponse == null) {
                    cachedResponse.close()
                    throw UndefinedApiException(response.code, response.message)
                }
                response = cachedResponse
            }
        } catch (e: IOException) {
            // No-store requests must not be served from cache, so the error goes straight out.
            if (request.cacheControl.noStore) {
                e.toNoConnection()
            }

            // An exception thrown by this proceed is not wrapped and leaves the interceptor as is.
            response = chain.proceed(buildOfflineRequest(request))
            if (response.cacheResponse == null) {
                e.toNoConnection()
            }
        }
        return response
    }
}
