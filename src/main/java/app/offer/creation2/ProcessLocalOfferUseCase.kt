/*
 * Uploads a locally stored offer draft to the server, either creating or updating it, then settles
 * the local record based on the outcome and the offer's age. upload is the entry point: it checks
 * the age against the trying period and the delete delay. tryToSyncOffer then uploads attachments,
 * calls create or update, and hands the Either result to processCreationOfferResult. Success marks
 * the offer SYNCED and removes all local data through deleteLocalTask; a retryable error before
 * expiry returns Retry; any other error stores SYNC_FAILED and notifies the user; expiry marks
 * SYNC_TIMEOUT_EXPIRES. A missing stored row ends in processFailure, which deletes the task and
 * notifies listeners with null.
 */
package app.offer.creation2

import app.analytics.CreateTaskEvents
import app.analytics.EventConsumer
import app.base.invoke
import app.common2.Either
import app.common2.Logger2
import app.common2.ThrowableFormatter
import localoffer.LocalOfferDao
import app.offer.SyncStatus
import app.offer.creation.LocalOfferTaskTimeout
import app.offer.creation.OfferCreationUseCase
import app.offer.creation.OfferFileStore
import app.offer.getTitleComponent
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime as s
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.UUID
import java.util.concurrent.CancellationException
import ru.syneren.youfix.domain.NoConnectionException
import ru.syneren.youfix.domain.offer.creation.CreateOffer
import ru.syneren.youfix.domain.offer.creation.local.UploadAttachments
import ru.syneren.youfix.entity.YoufixApiException
import ru.syneren.youfix.entity.offer.LocalCreatedOffer
import ru.syneren.youfix.entity.offer.Offer

/**
 * Every path through upload returns one of Done, Retry or Failure from
 * CreationUploader.UploadResult.
 */
class ProcessLocalOfferUseCase(
    private val localCreatedOfferDao: LocalOfferDao,
    private val localOfferCreationScheduler: LocalOfferScheduler,
    private val notifyLocalOfferChanged: LocalOfferChangeNotifier,
    private val timeout: LocalOfferTaskTimeout,
    private val createOffer: CreateOffer,
    private val updateOffer: OfferCreationUseCase,
    getNotificationManager: () -> OfferNotifier,
    private val uploadAttachments: UploadAttachments,
    private val creationOfferFileSystem: OfferFileStore,
    private val throwableDescriptionGenerator: ThrowableFormatter,
    private val analytics: EventConsumer,
    loggerFactory: Logger2.LoggerFactory,
) : CreationUploader {

    /**
     * The notifier factory runs on the first access of notificationManager, not at construction.
     */
    private val notificationManagerLazy = lazy { getNotificationManager() }
    private val logger by lazy { loggerFactory.forClass(this::class) }
    private val notificationManager: OfferNotifier by notificationManagerLazy

    /**
     * Removes everything kept for a local offer: its files, its database row, any shown
     * notification, and both scheduled jobs. Callers tell listeners about the change themselves.
     */
    private suspend fun deleteLocalTask(id: UUID) {
        creationOfferFileSystem.deleteFiles(id)
        localCreatedOfferDao.deleteById(id)
        notificationManager.cancelNotification(id)
        localOfferCreationScheduler.cancelSync(id)
        localOfferCreationScheduler.cancel(id)
    }

    // Network failures and server-side (5xx) errors are worth another attempt
    private fun isRetryableError(e: Throwable): Boolean =
        when (e) {
            is NoConnectionException -> true
            is SocketException -> true
            is SocketTimeoutException -> true
            is YoufixApiException -> e.httpCode >= 500
            else -> false
        }

    /**
     * Current time in UTC. It is kept as a function value rather than a single instant so it can
     * be passed as now and sampled again after the network call.
     */
    @Suppress("HasPlatformType")
    private val CurrentInstantSupplier = { s.now(ZoneOffset.UTC) }

    /**
     * Records the creation event only when a communication type was chosen. It is called after a
     * successful create, never after an update.
     */
    private fun trackOfferSubmission(offer: LocalCreatedOffer) {
        if (offer.chooseCommunicationTypeComponent.value != null) {
            analytics.track(CreateTaskEvents.OfferCreatedScreen)
        }
    }

    /**
     * Left holds the offer returned by the server, and Right holds the error. An error before
     * expiredAt is either retried or stored as SYNC_FAILED; an error at or after expiredAt goes to
     * the expired handling.
     */
    private suspend fun processCreationOfferResult(
        localOffer: LocalCreatedOffer,
        result: Either<Offer, Throwable>,
        now: () -> s,
        expiredAt: s,
    ): CreationUploader.UploadResult =
        when (result) {
            is Either.Left -> {
                // Keeps the Create or Update variant but stores the server's offer in it, so the
                // SYNCED copy sent to listeners carries the server result.
                val params = when (val p = localOffer.params) {
                    is LocalCreatedOffer.Params.Create -> p.copy(offer = result.value)
                    is LocalCreatedOffer.Params.Update -> p.copy(offer = result.value)
                }
                notifyLocalOfferChanged.notifyChanged(
                    localOffer.localId,
                    localOffer.copy(
                        syncStatus = SyncStatus.SYNCED,
                        params = params
                    )
                )
                // Listeners are notified before the row is deleted, so they receive the synced
                // copy rather than only a removal.
                deleteLocalTask(localOffer.localId)
                CreationUploader.UploadResult.Done
            }
            is Either.Right -> {
                val error = result.value
                // The expiry check is taken again after the network call, so a request that
                // straddles the end of the trying period is not retried or marked failed; it is
                // handled as an expired offer instead.
                if (now.invoke().isBefore(expiredAt)) {
                    // For example, a 503 response returns Retry and stores nothing, while a 404 is
                    // recorded as a lasting failure.
                    if (isRetryableError(error)) {
                        CreationUploader.UploadResult.Retry(error)
                    } else {
                        val errorMessage = throwableDescriptionGenerator.format(error)
                        val failedOffer = localOffer.copy(
                            syncStatus = SyncStatus.SYNC_FAILED,
                            error = errorMessage
                        )
                        // Saved before notifying so the stored row matches the copy sent to
                        // listeners. The formatted error text is kept on the offer.
                        localCreatedOfferDao.save(failedOffer)
                        notifyLocalOfferChanged.notifyChanged(localOffer.localId, failedOffer)
                        notificationManager.notify2(
                            OfferNotifier.Notification(
                                id = localOffer.localId,
                                offerTitle = localOffer.components.getTitleComponent() ?: "",
                                kind = OfferNotifier.Notification.Kind.ERROR_OCCURRED_WHILE_SENDING_TASK
                            )
                        )
                        CreationUploader.UploadResult.Failure(throwable = error)
                    }
                } else {
                    processTimeoutExpiredOffer(localOffer.localId)
                }
            }
        }

    /**
     * Ends a task whose stored data is gone or too old. It cleans up, tells listeners through null
     * that the offer no longer exists, and returns a Failure without a throwable.
     */
    private suspend fun processFailure(id: UUID): CreationUploader.UploadResult {
        deleteLocalTask(id)
        notifyLocalOfferChanged.notifyChanged(id, null)
        return CreationUploader.UploadResult.Failure()
    }

    /**
     * Marks the offer SYNC_TIMEOUT_EXPIRES and warns the user that it will be deleted. The local
     * task is not removed here; upload removes it only once the delete delay has passed.
     */
    private suspend fun processTimeoutExpiredOffer(id: UUID): CreationUploader.UploadResult {
        val localOffer = localCreatedOfferDao.findById(id)
        return if (localOffer == null) {
            processFailure(id)
        } else {
            // Only the status column is updated, and the copy sent to listeners is built from the
            // row just read.
            localCreatedOfferDao.updateStatus(id, SyncStatus.SYNC_TIMEOUT_EXPIRES)
            notifyLocalOfferChanged.notifyChanged(
                id,
                localOffer.copy(syncStatus = SyncStatus.SYNC_TIMEOUT_EXPIRES)
            )
            notificationManager.notify2(
                OfferNotifier.Notification(
                    id = localOffer.localId,
                    offerTitle = localOffer.components.getTitleComponent() ?: "",
                    kind = OfferNotifier.Notification.Kind.OFFER_WILL_BE_DELETED
                )
            )
            CreationUploader.UploadResult.Failure("Timeout expired!")
        }
    }

    private suspend fun tryToSyncOffer(
        uuid: UUID,
        now: () -> s,
        expiredAt: s,
    ): CreationUploader.UploadResult {
        // Attachments go first. An error here skips the create or update call and is handled like
        // a failed request, using the offer reloaded from storage.
        try {
            uploadAttachments.uploadAttachments(uuid)
        } catch (e: CancellationException) {
            // Coroutine cancellation is rethrown so a cancelled job is not recorded as a failed
            // upload.
            throw e
        } catch (e: Throwable) {
            logger.error(e)
            val failedOffer = localCreatedOfferDao.findById(uuid)
            return if (failedOffer != null) {
                processCreationOfferResult(
                    localOffer = failedOffer,
                    result = Either.Right(e),
                    now = now,
                    expiredAt = expiredAt
                )
            } else {
                processFailure(uuid)
            }
        }

        // Reads the row again for the request; if it was deleted in the meantime, the task ends
        // with processFailure.
        val localOffer = localCreatedOfferDao.findById(uuid) ?: return processFailure(uuid)
        val result: Either<Offer, Throwable> = try {
            val params = localOffer.params
            when (params) {
                is LocalCreatedOffer.Params.Create -> {
                    // Create sends the stored sig and uses the local id as the sync id. Update
                    // instead targets the offerId of the offer saved in the Update params.
                    val offer = createOffer(
                        CreateOffer.Params(
                            categoryId = localOffer.categoryId,
                            syncId = localOffer.localId,
                            components = localOffer.components,
                            sig = params.sig,
                            chooseCommunicationType = localOffer.chooseCommunicationTypeComponent,
                        )
                    )
                    trackOfferSubmission(localOffer)
                    Either.Left(offer)
                }
                is LocalCreatedOffer.Params.Update -> {
                    val offer = updateOffer(
                        OfferCreationUseCase.Params(
                            categoryId = localOffer.categoryId,
                            offerId = params.offer.offerId,
                            components = localOffer.components,
                            chooseCommunicationType = localOffer.chooseCommunicationTypeComponent,
                        )
                    )
                    Either.Left(offer)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.error(e)
            // Any other error becomes Right, so the expiry and retry rules decide the result.
            Either.Right(e)
        }

        return processCreationOfferResult(
            localOffer = localOffer,
            result = result,
            now = now,
            expiredAt = expiredAt
        )
    }

    override suspend fun upload(id: UUID, offerTitle: String): CreationUploader.UploadResult {
        // Without a creation time there is no stored offer to sync, so the task is cleaned up.
        val createdAt = localCreatedOfferDao.getCreatedAt(id)
        return if (createdAt == null) {
            processFailure(id)
        } else {
            // Example: an offer created at 10:00 with a 24-hour trying duration gets a
            // tryingTimeout of 10:00 the next day. Any call before then attempts a sync.
            val tryingTimeout = createdAt.plus(timeout.tryingDuration)
            val currentInstant = CurrentInstantSupplier()
            if (currentInstant.isBefore(tryingTimeout)) {
                tryToSyncOffer(
                    uuid = id,
                    now = CurrentInstantSupplier,
                    expiredAt = tryingTimeout,
                )
            } else {
                // Past the trying period: within the delete delay the offer is marked as expired,
                // after it the local task is dropped
                val deleteTimeout = tryingTimeout.plus(timeout.deleteTaskDelay)
                // Continuing the example with a 48-hour delete delay, deleteTimeout falls at 10:00
                // three days after creation. The range is inclusive, so a call exactly at
                // tryingTimeout counts as expired, and only a call after deleteTimeout drops the
                // task.
                if (currentInstant in tryingTimeout..deleteTimeout) {
                    logger.debug("Process timeout expired")
                    processTimeoutExpiredOffer(id)
                } else {
                    processFailure(id)
                }
            }
        }
    }
}
