/*
 * Sends the server an update that marks one urgent notification as solved, identified by its id.
 * The Success response carries nothing the caller needs, so the result is Unit. The device id and
 * the stored token are added to each request.
 */
package app.notifications

import app.api.request.ApiUseCase
import app.api.request.UpdateOfferRequestRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.Success

class MarkUrgentNotificationAsSolvedRemoteUseCase(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao,
) : MarkUrgentNotificationAsSolvedUseCase, UpdateOfferRequestRequest<Unit, MarkUrgentNotificationAsSolvedUseCase.MarkUrgentNotificationAsSolvedParams>() {
    /**
     * A reply that reaches here is only taken as proof of success; nothing from it is read.
     */
    override suspend fun transform(
        result: Success,
        params: MarkUrgentNotificationAsSolvedUseCase.MarkUrgentNotificationAsSolvedParams
    ): Unit = Unit

    /**
     * urgentNotificationId becomes the id of the updated record.
     */
    override suspend fun buildRequestParams(params: MarkUrgentNotificationAsSolvedUseCase.MarkUrgentNotificationAsSolvedParams): Params =
        Params(
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.requireToken(),
            id = params.urgentNotificationId
        )
}
