/*
 * Restarts syncing for an offer already stored locally. It first cancels the creation, sync and
 * generic tasks and the notification tied to the previous try id. It then marks the stored offer
 * as running with the caller's creation time and broadcasts the changed copy. Finally it queues
 * fresh creation, update and retry work under the same id, so old tasks are cleared before new
 * ones are added.
 */
package app.offer.creation2

import app.offer.SyncStatus
import app.offer.creation.LocalOfferTaskTimeout
import app.offer.creation.totalTimeout
import org.threeten.bp.ZonedDateTime as s
import localoffer.LocalOfferDao
import ru.syneren.youfix.entity.offer.LocalCreatedOffer
import java.util.UUID

class RetryLocalOfferCreationUseCase(
    private val offerDao: LocalOfferDao,
    private val offerChangeNotifier: LocalOfferChangeNotifier,
    private val creationScheduler: LocalOfferScheduler,
    private val timeout: LocalOfferTaskTimeout,
    private val notificationManager: OfferNotifier,
) : PendingOfferSync {
    override suspend fun sync(previousTryId: UUID, createdAt: s, offerTitle: String) {
        creationScheduler.cancelCreation(previousTryId)
        creationScheduler.cancelSync(previousTryId)
        creationScheduler.cancel(previousTryId)
        notificationManager.cancelNotification(previousTryId)
        // If no offer exists for this id, requireNotNull throws IllegalArgumentException after the
        // earlier tasks and notification have already been cancelled.
        val offer: LocalCreatedOffer = requireNotNull(
            offerDao.findById(previousTryId)?.copy(
                createdAt = createdAt,
                syncStatus = SyncStatus.SYNC_RUNNING
            )
        )
        // The row is changed through a field update, and the copied object serves only as the
        // payload for the change notification.
        offerDao.updateStatusAndCreatedAt(previousTryId, SyncStatus.SYNC_RUNNING, createdAt)
        offerChangeNotifier.notifyChanged(previousTryId, offer)
        creationScheduler.scheduleCreation(previousTryId, offerTitle, timeout.totalTimeout())
        creationScheduler.scheduleUpdate(previousTryId, offerTitle, timeout.tryingDuration)
        creationScheduler.scheduleRetry(previousTryId, offerTitle)
    }
}
