/*
 * Loads one page of notifications and turns each raw entry into a Notification2. Paging goes by
 * cursor: the request sends the id of the last item already held plus a page limit. The token and
 * device id come from the injected sources each time params are built.
 */
package app.notifications

import app.api.request.ApiUseCase
import app.api.request.NotificationsRequest
import app.common2.Notification2
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import time.AppSettings
import app.util.parseZonedDate
import ru.syneren.youfix.api.model.ResponseNotifications

class GetNotificationsUseCaseImpl (
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider
) : GetNotificationsUseCase, NotificationsRequest<List<Notification2>, GetNotificationsUseCase.GetNotificationsParams>() {

    override suspend fun transform(
        result: ResponseNotifications,
        params: GetNotificationsUseCase.GetNotificationsParams
    ): List<Notification2> =
        result.notifications.mapNotNull {
            // If building an entry throws, for example because parseZonedDate rejects createdAt,
            // runCatching yields null and mapNotNull drops only that entry. The page can therefore
            // hold fewer items than the limit asked for.
            runCatching {
                Notification2(
                    id = it.id,
                    title = it.title,
                    body = it.body,
                    wasRead = it.isRead,
                    createdAt = parseZonedDate(it.createdAt, AppSettings.defaultZone())
                )
            }.getOrNull()
        }

    /**
     * lastReceivedItemId is passed as lastId unchanged, so it is null for the first page.
     */
    override suspend fun buildRequestParams(params: GetNotificationsUseCase.GetNotificationsParams): NotificationsRequest.NotificationsParams =
        NotificationsRequest.NotificationsParams(
            authorization = userAuthDao.requireToken(),
            xDeviceId = udidProvider.text,
            lastId = params.lastReceivedItemId,
            limit = params.limit
        )
}
