/*
 * Runs the Play in-app review flow from an activity that is held weakly, and suspends the caller
 * until that flow ends. refresh requests review info, launches the flow with it on success, and
 * resumes once the launch completes or fails. A failed request resumes from its own failure
 * listener instead.
 */
package app.storage

import androidx.appcompat.app.AppCompatActivity
import app.base.Refreshable
import app.common2.Logger2.LoggerFactory
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.OnFailureListener
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ReviewRequester(
    private val weakActivity: WeakReference<AppCompatActivity>,
    private val loggerFactory: LoggerFactory,
) : Refreshable {

    /**
     * Created on first use, so the factory is not called until something is logged.
     */
    private val logger by lazy { loggerFactory.forClass(this::class) }

    override suspend fun refresh() {
        // If the activity has already been collected, nothing is requested.
        val activity = weakActivity.get() ?: return
        suspendCancellableCoroutine<Unit> { continuation ->
            val manager = ReviewManagerFactory.create(activity)
            val requestTask = manager.requestReviewFlow()
            requestTask.addOnCompleteListener(OnCompleteListener<ReviewInfo> { task ->
                logger.warn("AppReviewFlow requested isSuccessful = ${task.isSuccessful}")
                // An unsuccessful request does nothing here, and the failure listener below does
                // the resuming.
                if (task.isSuccessful) {
                    val launchTask = manager.launchReviewFlow(activity, task.result)
                    launchTask.addOnCompleteListener(OnCompleteListener<Void> {
                        logger.warn("User finish rate the app.")
                        // The completion and failure listeners may both fire, so only the first
                        // one resumes the continuation.
                        if (continuation.isActive) continuation.resume(Unit)
                    })
                    launchTask.addOnFailureListener(OnFailureListener {
                        logger.error(it)
                        if (continuation.isActive) continuation.resume(Unit)
                    })
                }
            })
            requestTask.addOnFailureListener(OnFailureListener {
                logger.error(it)
                continuation.resume(Unit)
            })
        }
    }
}
