package app.network

import app.base.ConnectionStateHolder
import app.base.isConnected
import okhttp3.Response as d0_2
import okhttp3.Interceptor as w_2
import ru.syneren.youfix.domain.NoConnectionException

/**
 * Fails fast with NoConnectionException before any request is sent while offline.
 */
internal class ConnectionCheckInterceptor(private val connectionChecker: ConnectionStateHolder) :
    w_2 {
    override fun intercept(chain: w_2.Chain): d0_2 {
        if (!connectionChecker.isConnected) {
            throw NoConnectionException()
        }

        return chain.proceed(chain.request())
    }

}
