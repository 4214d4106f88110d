/*
 * Saves a new local offer together with its resolved attachments and announces the change. It then
 * queues creation, update and retry work keyed by the offer's localId. Persisting comes first,
 * then notifying, then scheduling.
 */
package app.offer.creation2

import app.offer.creation.LocalOfferTaskTimeout
import app.offer.creation.resolveAttachments
import app.offer.creation.OfferFileStore
import app.offer.creation.totalTimeout
import app.offer.getTitleComponent
import app.offer.toAttachments
import localoffer.LocalOfferDao
import ru.syneren.youfix.entity.offer.LocalCreatedOffer

class ScheduleOfferCreation(
    private val offerDao: LocalOfferDao,
    private val offerChangeNotifier: LocalOfferChangeNotifier,
    private val creationScheduler: LocalOfferScheduler,
    private val timeout: LocalOfferTaskTimeout,
    private val offerFileSystem: OfferFileStore,
) {
    suspend operator fun invoke(offerToCreate: LocalCreatedOffer) {
        val attachments = offerFileSystem
            .resolveAttachments(offerToCreate.components.toAttachments(offerToCreate.localId))
        offerDao.saveWithAttachments(offerToCreate, attachments)
        offerChangeNotifier.notifyChanged(offerToCreate.localId, offerToCreate)
        // A missing title component becomes an empty title instead of null, so scheduling still
        // proceeds.
        val title = offerToCreate.components.getTitleComponent() ?: ""
        // The creation task is bounded by totalTimeout(), while the update task receives
        // tryingDuration.
        creationScheduler.scheduleCreation(offerToCreate.localId, title, timeout.totalTimeout())
        creationScheduler.scheduleUpdate(offerToCreate.localId, title, timeout.tryingDuration)
        creationScheduler.scheduleRetry(offerToCreate.localId, title)
    }

}
