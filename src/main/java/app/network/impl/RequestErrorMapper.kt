package app.network.impl

import java.io.IOException
import request.RequestData
import ru.syneren.youfix.domain.NoConnectionException

/**
 * A call that failed on the way is reported as the app's connection failure.
 */
internal object RequestErrorMapper {
    fun mapError(requestData: RequestData, e: IOException): Throwable = e as? NoConnectionException ?: NoConnectionException(e)
}
