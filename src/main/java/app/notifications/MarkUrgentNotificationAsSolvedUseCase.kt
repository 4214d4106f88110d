/*
 * Loader contract that marks one urgent notification as solved by its id.
 */
package app.notifications

import app.base.DataLoader

interface MarkUrgentNotificationAsSolvedUseCase : DataLoader<Unit, MarkUrgentNotificationAsSolvedUseCase.MarkUrgentNotificationAsSolvedParams> {
    data class MarkUrgentNotificationAsSolvedParams(val urgentNotificationId: Int)
}
