/*
 * Asks the server for an offer count and returns it as a plain Int. The request takes no input of
 * its own, so params is Unit, and its params carry only the stored token and the device id.
 */
package app.notifications

import app.api.request.ApiUseCase
import app.api.request.OfferCountRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseCount

class GetNotificationsCountUseCaseImpl (
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : OfferCountRequest<Int, Unit>() {

    /**
     * Only the count field of ResponseCount is kept; the rest of the response is dropped.
     */
    override suspend fun transform(result: ResponseCount, params: Unit): Int =
        result.count

    override suspend fun buildRequestParams(params: Unit): Params =
        Params(
            authorization = userAuthDao.requireToken(),
            xDeviceId = udidProvider.text
        )
}
