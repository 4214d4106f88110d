/*
 * Loader with no input or output. MarkUrgentNotificationAsSolvedUseCaseImpl runs it after each
 * mark.
 */
package app.notifications

import app.base.DataLoader

interface UpdateUrgentNotificationsCountUseCase : DataLoader<Unit, Unit>
