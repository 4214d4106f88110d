/*
 * Builds and reads the intents behind push notifications. Deep links travel as JSON text under one
 * extra key: the create methods encode them with the injected Json, and getDeepLink decodes them,
 * logging and returning null on bad input. Wake-up call buttons become service PendingIntents to
 * PushActionsHandlerIntentService that carry the notification id, push type, offer id and action
 * name. The get methods read these back from the same keys. Pending intents gain FLAG_IMMUTABLE on
 * SDK 31 and above through withMutabilityFlag.
 */
package notifications2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.common2.Logger2.LoggerFactory
import app.order.model.NotificationType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.ui.MainActivity
import ru.syneren.youfix.ui.notifications.PushActionsHandlerIntentService

class PushIntentFactory(
    private val json: Json,
    private val context: Context,
    val loggerFactory: LoggerFactory
) {

    companion object {
        /**
         * These keys are shared by the writers and readers below. Renaming one stops reading
         * intents already held by posted notifications.
         */
        private const val PUSH_DEEP_LINK_EXTRA = "arg_push_deep_link"
        private const val PUSH_TYPE_EXTRA = "extra_push_type"
        private const val OFFER_ID_EXTRA = "arg_offer_id"
        private const val RESPOND_ID_EXTRA = "arg_respond_id"
        private const val NOTIFICATION_ID_EXTRA = "extra_notification_id"
        private const val NOTIFICATION_ACTION_EXTRA = "arg_notification_action"
    }

    /**
     * Lazy, so the logger is made only on first use, which in this class is a failed deep-link
     * decode.
     */
    private val logger by lazy {
        loggerFactory.forClass(PushIntentFactory::class)
    }

    /**
     * The request code comes from the deep link, so each link keeps a PendingIntent of its own and
     * FLAG_UPDATE_CURRENT replaces only the extras of one made for an equal link.
     */
    fun createSingleTopPendingIntent(deepLink: DeepLink.ByPush): PendingIntent {
        return PendingIntent.getActivity(
            context,
            deepLink.hashCode(),
            Intent(context, MainActivity::class.java)
                .apply {
                    // SINGLE_TOP lets a MainActivity already on top receive this intent instead of
                    // a second instance being started.
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

                    val jsonDeepLink = json.encodeToString(DeepLink.ByPush.serializer(), deepLink)
                    putExtra(PUSH_DEEP_LINK_EXTRA, jsonDeepLink)
                },
            withMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }

    /**
     * Only builds the broadcast intent; sending it is left to the caller.
     */
    fun createPushIntent(pushType: NotificationType, offerId: Int? = null, respondId: Int? = null): Intent {
        return Intent(BroadcastAction.PUSH_NOTIFICATION_RECEIVED.action).apply {
            // NotificationType goes in as a Serializable extra, the form getPushType reads back.
            putExtra(PUSH_TYPE_EXTRA, pushType)
            // Null ids leave the extra out, so getOfferId and getRespondId return null rather than
            // 0.
            if (offerId != null) putExtra(OFFER_ID_EXTRA, offerId)
            if (respondId != null) putExtra(RESPOND_ID_EXTRA, respondId)
        }
    }

    /**
     * The request code is the current time in milliseconds cut to an Int, so it changes between
     * calls, but two calls in the same millisecond share one. configure runs last, so it can add
     * to the id and type extras or overwrite them.
     */
    private fun createPendingIntent(pushType: NotificationType, notificationId: Int, configure: Intent.() -> Unit): PendingIntent {
        return PendingIntent.getService(
            context,
            System.currentTimeMillis().toInt(),
            Intent(context, PushActionsHandlerIntentService::class.java).apply {
                putExtra(NOTIFICATION_ID_EXTRA, notificationId)
                putExtra(PUSH_TYPE_EXTRA, pushType)
                configure()
            },
            withMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }

    fun createWakeUpPendingIntent(offerId: Int, notificationId: Int, action: WakeUpCallAction): PendingIntent {
        return createPendingIntent(NotificationType.WAKE_UP_CALL, notificationId) {
            putExtra(OFFER_ID_EXTRA, offerId)
            putExtra(NOTIFICATION_ACTION_EXTRA, action.name)
            // The action keeps decline and accept apart when both get the same request code.
            setAction(action.name)
        }
    }

    fun createNotificationActionIntent(notificationAction: WakeUpCallAction, deepLink: DeepLink): Intent {
        return Intent(context, MainActivity::class.java).apply {
            // NEW_TASK is required when an activity is started from a non-activity context such as
            // a service.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            putExtra(NOTIFICATION_ACTION_EXTRA, notificationAction.name)

            // Encoded with the base DeepLink serializer, the same one getDeepLink uses to decode.
            val jsonDeepLink = json.encodeToString(DeepLink.serializer(), deepLink)
            putExtra(PUSH_DEEP_LINK_EXTRA, jsonDeepLink)
        }
    }

    /**
     * Like createSingleTopPendingIntent, the request code comes from the deep link.
     */
    fun createNewTaskPendingIntent(deepLink: DeepLink.ByPush): PendingIntent {
        return PendingIntent.getActivity(
            context,
            deepLink.hashCode(),
            Intent(context, MainActivity::class.java)
                .apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    val jsonDeepLink = json.encodeToString(DeepLink.ByPush.serializer(), deepLink)
                    putExtra(PUSH_DEEP_LINK_EXTRA, jsonDeepLink)
                },
            withMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }

    fun getNotificationAction(intent: Intent?): WakeUpCallAction? {
        return try {
            intent
                ?.extras
                ?.getString(NOTIFICATION_ACTION_EXTRA)
                ?.let { WakeUpCallAction.valueOf(it) }
        } catch (e: Throwable) {
            // An unknown action name yields null
            null
        }
    }

    fun getNotificationId(intent: Intent?): Int? {
        return intent
            ?.extras
            ?.let {
                // getInt returns 0 for a missing key, so containsKey is what tells a real id of 0
                // from no id.
                if (it.containsKey(NOTIFICATION_ID_EXTRA)) {
                    it.getInt(NOTIFICATION_ID_EXTRA)
                } else null
            }
    }

    fun getOfferId(intent: Intent?): Int? {
        return intent
            ?.extras
            ?.let {
                if (it.containsKey(OFFER_ID_EXTRA)) {
                    it.getInt(OFFER_ID_EXTRA)
                } else null
            }
    }

    fun getDeepLink(intent: Intent?): DeepLink? {
        return intent.deserializeExtra(PUSH_DEEP_LINK_EXTRA, DeepLink.serializer())
    }

    fun getPushType(intent: Intent?): NotificationType? {
        return intent
            ?.extras
            ?.getSerializable(PUSH_TYPE_EXTRA) as? NotificationType
    }

    fun getRespondId(intent: Intent?): Int? {
        return intent
            ?.extras
            ?.let {
                if (it.containsKey(RESPOND_ID_EXTRA)) {
                    it.getInt(RESPOND_ID_EXTRA)
                } else null
            }
    }

    private fun <T> Intent?.deserializeExtra(key: String, serializer: KSerializer<T>): T? {
        return this
            ?.extras
            ?.let {
                // A missing extra gives null quietly. Malformed JSON is logged with its key and
                // raw text and also gives null.
                it.getString(key)?.let { rawJson ->
                    try {
                        json.decodeFromString(serializer, rawJson)
                    } catch (e: Throwable) {
                        logger.error(e, "Unable to deserialize JSON! Key = $key, rawJson = $rawJson")
                        null
                    }
                }
            }
    }

    private fun withMutabilityFlag(flag: Int): Int {
        // From API 31 every PendingIntent must state its mutability. There, FLAG_UPDATE_CURRENT
        // becomes FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE; below 31 it passes unchanged.
        return if (Build.VERSION.SDK_INT >= 31) {
            flag or PendingIntent.FLAG_IMMUTABLE
        } else {
            flag
        }
    }
}
