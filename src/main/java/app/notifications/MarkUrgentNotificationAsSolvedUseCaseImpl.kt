/*
 * Wraps another solved-marking loader of the same type and refreshes the urgent notifications
 * count after each mark.
 */
package app.notifications

import app.base.loadWithoutParams

class MarkUrgentNotificationAsSolvedUseCaseImpl(
    private val markUrgentNotificationAsSolvedUseCase: MarkUrgentNotificationAsSolvedUseCase,
    private val updateUrgentNotificationsCount: UpdateUrgentNotificationsCountUseCase
) : MarkUrgentNotificationAsSolvedUseCase {
    override suspend fun load(params: MarkUrgentNotificationAsSolvedUseCase.MarkUrgentNotificationAsSolvedParams) {
        // The mark runs first, so the refreshed count already reflects it. If the mark throws, the
        // refresh is never reached.
        markUrgentNotificationAsSolvedUseCase.load(params)
        updateUrgentNotificationsCount.loadWithoutParams()
    }
}
