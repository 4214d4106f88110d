/*
 * Runs as a WorkManager coroutine job that uploads a locally created offer through
 * CreationUploader and turns the outcome into a work result. The offer id and title come from the
 * job's input data. doWork checks them, calls upload, and maps Done, Retry and Failure to success,
 * retry and failure. When the job runs in the foreground, getForegroundInfo shows an ongoing
 * notification titled with the same offer title.
 */
package ru.syneren.youfix.data.cache.create

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.common2.Logger2
import mx.youfix.client.R
import notifications2.AppChannel
import app.offer.creation2.CreationUploader
import app.offer.creation2.CreationUploader.UploadResult
import java.util.UUID
import java.util.concurrent.CancellationException

class CreateOfferWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    logFactory: Logger2.LoggerFactory,
    private val processLocalOffer: CreationUploader,
): CoroutineWorker(appContext, workerParams) {

    private val logger: Logger2 by lazy {
        // The tag carries the worker's own id, which is not the offer id read from input data.
        logFactory.forTag("CreateOfferInBackgroundFeature " + id)
    }

    private val notificationManager by lazy {
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    
    private fun getOfferTitle(): String? = inputData.getString("OFFER_TITLE_TAG")
    /**
     * A missing key gives null, which doWork treats as a permanent failure.
     */
    private fun getWorkId(): UUID? = inputData.getString("ID_TAG")?.let(UUID::fromString)

    override suspend fun doWork(): Result {
        logger.debug("DoWork started")
        val workId = getWorkId() ?: return Result.failure()
        val title = getOfferTitle() ?: return Result.failure()

        // Any error other than cancellation becomes a Failure, so the job ends without a retry.
        // Cancellation is rethrown so WorkManager can stop the coroutine.
        val result = try {
            processLocalOffer.upload(id = workId, offerTitle = title)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            UploadResult.Failure(throwable = t)
        }

        logger.debug("DoWork finished with result = $result")

        return when (result) {
            UploadResult.Done -> Result.success()
            is UploadResult.Retry -> Result.retry()
            is UploadResult.Failure -> Result.failure()
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // Without a title no custom notification is built, and the base implementation is used.
        val title = getOfferTitle() ?: return super.getForegroundInfo()
        val text = applicationContext.getString(R.string.my_client_task_offer_creating_in_progress_push)
        val channel = AppChannel.ALL
        // Notification channels exist only from Android 8.0, so creation is skipped on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(AppChannel.createChannel(applicationContext, channel))
        }

        val notification = NotificationCompat.Builder(applicationContext, channel.channelId)
            .setContentTitle(title)
            .setTicker(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setSmallIcon(R.drawable.ic_notification_small)
            .setOngoing(true)
            .build()

        return ForegroundInfo(NOTIFICATION_ID, notification)
    }

    companion object {
        /**
         * Every instance shares this id, so a newer foreground notification replaces an older one.
         */
        private const val NOTIFICATION_ID = 100
    }
}
