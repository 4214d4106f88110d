package app.network

import app.base.ConnectionStateHolder
import app.base.isConnected
import fl.b0_2
import fl.d0_2
import fl.d_2
import fl.w_2
import java.io.IOException
import java.util.concurrent.TimeUnit
import ru.syneren.youfix.api.ApiException
import ru.syneren.youfix.domain.NoConnectionException
import ru.syneren.youfix.domain.UndefinedApiException

internal class OfflineRetryInterceptor(private val connectionChecker: ConnectionStateHolder) : w_2 {

    private fun buildOfflineRequest(request: b0_2): b0_2 {
        return request.i()
            .c(
                d_2.a_2().apply {
                    e()
                    // A negative value means no limit was set, so the cache-only request keeps no
                    // age bound.
                    if (request.b().e() >= 0) {
                        c(request.b().e(), TimeUnit.SECONDS)
                    }
                }.a()
            )
            .b()
    }

    private fun IOException.toNoConnection(): Nothing {
        // NoConnectionException and ApiException are rethrown unchanged; any other IOException is
        // wrapped.
        throw when (this) {
            is NoConnectionException, is ApiException -> this
            else -> NoConnectionException(this)
        }
    }

    /**
     * A failed or 5xx network request falls back to a cache-only request; an empty cached body
     * becomes a connection or API error.
     */
    override fun intercept(chain: w_2.a_2): d0_2 {
        val request = chain.request()
        var response: d0_2

        try {
            if (!connectionChecker.isConnected()) {
                throw NoConnectionException()
            }

            response =
                chain.a(if (request.b().i()) request else request.i()
                    .c(d_2.a_2().a()).b()
                )
            // Server errors on eligible requests are retried against the cache; the original
            // status and message go into UndefinedApiException when no cached body exists.
            if (response.i() >= 500 && !request.b().i()) {
                response.close()
                val cachedResponse = chain.a(buildOfflineRequest(request))

                if (cachedResponse.g() == null) {
                    cachedResponse.close()
                    throw UndefinedApiException(response.i(), response.C())
                }
                response = cachedResponse
            }
        } catch (e: IOException) {
            // Requests carrying that flag get no cache fallback, so the IO failure is rethrown at
            // once.
            if (request.b().i()) {
                e.toNoConnection()
            }

            response = chain.a(buildOfflineRequest(request))
            if (response.g() == null) {
                e.toNoConnection()
            }
        }
        return response
    }
}
