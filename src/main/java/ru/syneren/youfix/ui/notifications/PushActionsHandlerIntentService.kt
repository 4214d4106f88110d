/*
 * Handles taps on notification actions, running each on the IntentService worker thread. It first
 * dismisses the notification that the intent names. Then, for the accept-wake-up-call action, it
 * opens the offer card for the offer id carried in the intent. PushIntentBuilder, resolved from
 * the lazily built DI container, reads these extras and builds the activity intent that is
 * started.
 */
package ru.syneren.youfix.ui.notifications

import android.app.IntentService
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.common2.Logger2
import app.di.AppModule
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import org.kodein.di.DI
import org.kodein.di.android.x.androidXModule
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.entity.model.DeepLink
import kotlin.coroutines.CoroutineContext
import notifications2.WakeUpCallAction

class PushActionsHandlerIntentService : IntentService("PushActionsHandlerIntentService"), DIAware, CoroutineScope {

    // Built lazily: the application is not attached yet while the service is being constructed
    override val di: DI = DI.lazy {
        import(androidXModule(application))
        import(AppModule.create())
    }

    /**
     * Logs failures from coroutines in this scope instead of letting them crash the process.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        logger.error(exception)
    }

    /**
     * A SupervisorJob means that one failing child coroutine does not cancel its siblings.
     */
    override val coroutineContext: CoroutineContext by lazy { Dispatchers.Main + SupervisorJob() + exceptionHandler }

    private val logger: Logger2 by lazy { direct.instance<Logger2.LoggerFactory>().forClass(this::class) }

    private val notificationManagerProvider: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private val pushIntentBuilder: PushIntentBuilder by instance()


    /**
     * Cancelling comes first, so the notification is dismissed even when the intent has no action
     * or no offer id.
     */
    override fun onHandleIntent(intent: Intent?) {
       pushIntentBuilder.getNotificationId(intent)?.let { safeNotificationId ->
            notificationManagerProvider.cancel(safeNotificationId)
        }

        pushIntentBuilder.getNotificationAction(intent)?.let { notificationAction ->
            when (notificationAction) {
                WakeUpCallAction.ACCEPT_WAKE_UP_CALL -> {
                    // If there is no offer id, no activity is started, and the tap only clears the
                    // notification.
                    pushIntentBuilder.getOfferId(intent)?.let { offerId ->
                        startActivity(
                            pushIntentBuilder.createNotificationActionIntent(
                                notificationAction,
                                DeepLink.AppContent.OfferCard(offerId, null)
                            )
                        )
                    }
                }
                else -> {}
            }
        }
    }

    companion object
}
