/*
 * Loader contract for one page of urgent notifications, addressed by limit and offset, with the
 * language sent along.
 */
package app.notifications

import app.base.DataLoader
import ru.syneren.youfix.entity.notifications.UrgentNotification

interface GetUrgentNotificationsUseCase : DataLoader<GetUrgentNotificationsUseCase.GetUrgentNotificationsResult, GetUrgentNotificationsUseCase.GetUrgentNotificationsParams> {
    /**
     * totalItemsCount is the server's full count and can differ from pageItems.size.
     */
    data class GetUrgentNotificationsResult(
        val pageItems: List<UrgentNotification>,
        val totalItemsCount: Int
    )

    data class GetUrgentNotificationsParams(
        val limit: Int,
        val offset: Int,
        val lang: String
    )
}
