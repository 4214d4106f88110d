/*
 * Loader contract for a list of notifications, paged by a limit and a cursor id.
 */
package app.notifications

import app.base.DataLoader
import app.common2.Notification2

interface GetNotificationsUseCase : DataLoader<List<Notification2>, GetNotificationsUseCase.GetNotificationsParams> {
    data class GetNotificationsParams(val limit: Int, val lastReceivedItemId: Int?)
}
