/*
 * Holds one shared test that tells whether a failure counts as a network or server error.
 */
package app.base

import java.net.SocketException
import java.net.SocketTimeoutException
import ru.syneren.youfix.domain.NoConnectionException
import ru.syneren.youfix.entity.YoufixApiException

object NetworkErrorPredicates {
    /**
     * SocketTimeoutException is not a SocketException, so it is listed separately; an API error
     * with code 503 gives true, and 404 gives false.
     */
    val predicate: (Throwable) -> Boolean = {
        it is NoConnectionException ||
                it is SocketException ||
                it is SocketTimeoutException ||
                it is YoufixApiException && it.httpCode >= 500
    }
}
