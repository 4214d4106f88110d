package app.network

import app.base.ConnectionStateHolder
import app.base.isConnected
import fl.d0_2
import fl.w_2
import ru.syneren.youfix.domain.NoConnectionException

/**
 * Fails fast with NoConnectionException before any request is sent while offline.
 */
internal class ConnectionCheckInterceptor(private val connectionChecker: ConnectionStateHolder) :
    w_2 {
    override fun intercept(chain: w_2.a_2): d0_2 {
        if (!connectionChecker.isConnected()) {
            throw NoConnectionException()
        }

        return chain.a(chain.request())
    }

}
