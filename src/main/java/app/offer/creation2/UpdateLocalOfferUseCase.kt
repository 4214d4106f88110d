/*
 * Re-submits an edited local offer. It cancels all pending work and the notification for its
 * localId and reconciles the stored attachments with those in the offer's components. It then
 * saves the offer with a fresh UTC creation time and running status, notifies listeners, and
 * schedules creation, update and retry work again. Attachments are reconciled before the offer row
 * is saved.
 */
package app.offer.creation2

import app.common2.Logger2
import app.offer.SyncStatus
import app.offer.creation.LocalOfferTaskTimeout
import app.offer.creation.resolveAttachments
import app.offer.creation.OfferFileStore
import app.offer.creation.totalTimeout
import app.offer.getTitleComponent
import app.offer.toAttachments
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime as s
import localoffer.LocalOfferAttachmentDao
import localoffer.LocalOfferDao
import ru.syneren.youfix.domain.offer.creation.local.LocalCreatedOfferAttachment
import ru.syneren.youfix.entity.offer.LocalCreatedOffer

class UpdateLocalOfferUseCase(
    private val offerDao: LocalOfferDao,
    private val attachmentDao: LocalOfferAttachmentDao,
    private val creationScheduler: LocalOfferScheduler,
    private val offerChangeNotifier: LocalOfferChangeNotifier,
    private val timeout: LocalOfferTaskTimeout,
    private val notificationManager: OfferNotifier,
    private val fileSystem: OfferFileStore,
    loggerFactory: Logger2.LoggerFactory
) : OfferCreator2 {
    /**
     * Created on first use, which happens only when an attachment is added or removed.
     */
    private val logger by lazy { loggerFactory.forClass(this::class) }

    /**
     * Comparison key built from uri, url and selection time only. Ids and upload status are
     * ignored, so two attachments that match on these three fields count as the same. Data-class
     * equality makes the set difference work.
     */
    private data class ComparableAttachment(
        val uri: String?,
        val url: String?,
        val selectedAt: s?,
    )

    /**
     * Worked example: stored keys {A, B} and new keys {B, C} delete A, add C and leave B
     * untouched. Inside one list, duplicate keys collapse to the last entry because of
     * associateBy.
     */
    private suspend fun updateAttachments(offerToCreate: LocalCreatedOffer) {
        val newList = offerToCreate.components.toAttachments(offerToCreate.localId)
            .associateBy { ComparableAttachment(it.links.uri, it.links.url, it.selectedAt) }
        val originalList = attachmentDao.getAttachments(offerToCreate.localId)
            .associateBy { ComparableAttachment(it.links.uri, it.links.url, it.selectedAt) }
        val toDelete = originalList.keys.subtract(newList.keys).mapNotNull { originalList[it] }
        if (toDelete.isNotEmpty()) {
            logger.warn(
                "Delete attachments for offer(id=${offerToCreate.localId}) attachments=" +
                        "[${toDelete.map { it.links.uri ?: it.links.url }}]"
            )
            // Only removed attachments that are still awaiting upload and have a local uri are
            // passed to saveFileName before their rows are deleted.
            toDelete.asSequence()
                .filter { it.status == LocalCreatedOfferAttachment.AttachmentStatus.AWAIT_UPLOADING }
                .mapNotNull { it.links.uri }
                .forEach { fileSystem.saveFileName(offerToCreate.localId, it) }
            // Attachments with a null id are dropped from this deletion.
            attachmentDao.deleteByIds(toDelete.mapNotNull { it.id })
        }
        val toAdd = newList.keys.subtract(originalList.keys).mapNotNull { newList[it] }
        if (toAdd.isNotEmpty()) {
            logger.warn(
                "Add attachments for offer(id=${offerToCreate.localId}) attachments=" +
                        "[${toAdd.map { it.links.uri ?: it.links.url }}]"
            )
            // Only the newly added attachments are resolved, and this happens before they are
            // saved.
            fileSystem.resolveAttachments(toAdd)
            attachmentDao.saveAll(toAdd)
        }
    }

    override suspend fun invoke(offerToCreate: LocalCreatedOffer) {
        val offerId = offerToCreate.localId
        creationScheduler.cancelCreation(offerId)
        creationScheduler.cancelSync(offerId)
        creationScheduler.cancel(offerId)
        notificationManager.cancelNotification(offerId)
        updateAttachments(offerToCreate)
        // Unlike the retry path, which takes createdAt from its caller, this path resets createdAt
        // to the current UTC time.
        val createdOffer = offerToCreate.copy(
            createdAt = s.now(ZoneOffset.UTC),
            syncStatus = SyncStatus.SYNC_RUNNING
        )
        offerDao.save(createdOffer)
        offerChangeNotifier.notifyChanged(offerId, createdOffer)
        // The empty-title fallback and the three scheduled tasks match those in
        // ScheduleOfferCreation.
        val title = offerToCreate.components.getTitleComponent() ?: ""
        creationScheduler.scheduleCreation(offerId, title, timeout.totalTimeout())
        creationScheduler.scheduleUpdate(offerId, title, timeout.tryingDuration)
        creationScheduler.scheduleRetry(offerId, title)
    }

}
