/*
 * Fails each OkHttp call at once with NoConnectionException while the holder reports no
 * connection, and otherwise passes the request on unchanged.
 */
package app.network

import app.base.ConnectionStateHolder
import app.base.isConnected
import okhttp3.Response
import okhttp3.Interceptor
import ru.syneren.youfix.domain.NoConnectionException

internal class ConnectionCheckInterceptor(private val connectionChecker: ConnectionStateHolder) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!connectionChecker.isConnected) {
            throw NoConnectionException()
        }

        return chain.proceed(chain.request())
    }

}
