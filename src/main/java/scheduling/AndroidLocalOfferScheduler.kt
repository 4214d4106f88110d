package scheduling

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.common2.Logger2
import app.offer.creation2.LocalOfferScheduler
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.threeten.bp.Duration as Time
import ru.syneren.youfix.data.cache.create.CreateOfferWorker

/**
 * Runs a local offer's tasks through WorkManager, each as unique work keyed by the offer id: the
 * sync now (on a connection, retried with backoff), one more run when the trying period ends, and
 * the last one when the delete delay has passed too. Every run is CreateOfferWorker, which decides
 * from the offer's creation time what is left to do.
 */
class AndroidLocalOfferScheduler(
    private val context: Context,
    loggerFactory: Logger2.LoggerFactory,
) : LocalOfferScheduler {

    private val logger by lazy { loggerFactory.forClass(this::class) }

    private val workManager get() = WorkManager.getInstance(context)

    private fun enqueue(name: String, id: UUID, offerTitle: String, delay: Time?) {
        logger.debug("Schedule $name, delay = $delay")
        val request = OneTimeWorkRequestBuilder<CreateOfferWorker>()
            .setInputData(workDataOf(ID_TAG to id.toString(), OFFER_TITLE_TAG to offerTitle))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, BACKOFF_SECONDS, TimeUnit.SECONDS)
            .addTag(id.toString())
            .apply { if (delay != null) setInitialDelay(delay.toMillis(), TimeUnit.MILLISECONDS) }
            .build()
        workManager.enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, request)
    }

    override fun scheduleCreation(id: UUID, offerTitle: String, time: Time) =
        enqueue(creationName(id), id, offerTitle, time)

    override fun scheduleUpdate(id: UUID, offerTitle: String, time: Time) =
        enqueue(updateName(id), id, offerTitle, time)

    override fun scheduleRetry(id: UUID, offerTitle: String) =
        enqueue(syncName(id), id, offerTitle, null)

    override fun cancel(id: UUID) {
        workManager.cancelUniqueWork(updateName(id))
    }

    override fun cancelCreation(id: UUID) {
        workManager.cancelUniqueWork(creationName(id))
    }

    override fun cancelSync(id: UUID) {
        workManager.cancelUniqueWork(syncName(id))
    }

    private fun creationName(id: UUID) = "offer_creation_$id"
    private fun updateName(id: UUID) = "offer_update_$id"
    private fun syncName(id: UUID) = "offer_sync_$id"

    private companion object {
        // The input keys CreateOfferWorker reads.
        const val ID_TAG = "ID_TAG"
        const val OFFER_TITLE_TAG = "OFFER_TITLE_TAG"
        const val BACKOFF_SECONDS = 30L
    }
}
