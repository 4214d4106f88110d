/*
 * Turns incoming Firebase data messages into system notifications and reacts to push-token
 * refreshes. onMessageReceived reads the type from "click_action" and the JSON string under
 * "data", then dispatchPush routes to a handler that builds a server deep link and calls
 * showNotification. showNotification sends a local broadcast, makes sure the channel exists,
 * builds the notification and posts it, either at once or after Glide loads the large icon. Every
 * notification takes its id from one shared counter, and background work runs in a single
 * supervisor scope whose failures are only logged.
 */
package ru.syneren.youfix.ui.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import app.di.AppModule
import app.common.sendLocalBroadcast
import app.util.exhaustive
import app.common2.Logger2
import app.base.invoke
import app.mapping.toFullAddress
import app.order.model.NotificationType
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import mx.youfix.client.R
import notifications2.AppChannel
import notifications2.WakeUpCallAction
import org.json.JSONObject
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.api.model.ResponseAddress
import notification.UpdateAndSendPushTokenUseCase
import app.offer.creation2.LocalOfferDeleter
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.entity.model.WakeUpCall
import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.entity.offer.OfferId

class YoufixFirebaseMessagingService : FirebaseMessagingService(), DIAware {

    /**
     * Built lazily, so the Android and app modules are imported on first injection rather than
     * when the service is constructed.
     */
    override val di: DI = DI.lazy {
        import(androidXModule(application))
        import(AppModule.create())
    }

    private val notificationManager: NotificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    private val logger: Logger2 by lazy {
        // Resolved through the direct DI retriever on first use; the exception handler below
        // relies on it, so a failing coroutine is the earliest point at which DI may be touched.
        direct.instance<Logger2.LoggerFactory>().forClass(this::class)
    }

    /**
     * Uncaught coroutine failures in scope are only logged, so a failed offer deletion or token
     * upload never crashes the service.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        logger.error(throwable)
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the others; launches override the Main
     * dispatcher with Default or IO.
     */
    private val scope: CoroutineScope = CoroutineScope(
        Dispatchers.Main + SupervisorJob() + exceptionHandler
    )

    private val updateAndSendPushTokenUseCase: UpdateAndSendPushTokenUseCase by instance()
    private val deleteLocalOffer: LocalOfferDeleter by instance()
    private val pushIntentBuilder: PushIntentBuilder by instance()

    /**
     * Unknown keys are ignored so that extra fields in the "addr" JSON do not make ResponseAddress
     * decoding throw.
     */
    private val json by lazy {
        Json {
            ignoreUnknownKeys = true
        }
    }

    /**
     * Starts from the current epoch seconds truncated to Int, so ids from a new service instance
     * are unlikely to collide with earlier ones; each notification then takes the next value.
     */
    private var notificationIdCounter: Int =
        (System.currentTimeMillis() / 1000).toInt()

    /**
     * Channels exist only on API 26 and above, so older devices skip this; an existing channel
     * with the same id is left untouched rather than recreated.
     */
    private fun ensureNotificationChannel(
        appChannel: AppChannel,
        notificationManager: NotificationManager
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelExists = notificationManager.notificationChannels
                .any { it.id == appChannel.channelId }

            if (!channelExists) {
                notificationManager.createNotificationChannel(
                    AppChannel.createChannel(this, appChannel)
                )
            }
        }
    }

    /**
     * Both a missing "click_action" key (getValue throws) and a value matching no apiName (first
     * throws) fall back to UNKNOWN.
     */
    private fun parsePushType(data: Map<String, String>): NotificationType =
        runCatching {
            val pushType = data.getValue("click_action")
            NotificationType.values().first { it.apiName == pushType }
        }.getOrElse { NotificationType.UNKNOWN }

    private fun showOfferPush(
        pushType: NotificationType,
        title: String,
        body: String,
        largeIconUrl: String?,
        offerId: Int?
    ) {
        showNotification(
            type = pushType,
            title = title,
            body = body,
            largeIconUrl = largeIconUrl,
            deepLink = DeepLink.ByPush.Server(pushType, offerId),
            broadcastIntent = pushIntentBuilder.createPushIntent(pushType, offerId)
        )
    }

    /**
     * The local copy of the offer is deleted on Default in the background, while the notification
     * is posted without waiting for that deletion to finish.
     */
    private fun handleExecutorAddRespondPush(
        title: String,
        body: String,
        payload: JSONObject
    ) {
        val type = NotificationType.EXECUTOR_ADD_RESPOND
        val offerId = getOfferId(payload)
        val respondId = optIntOrNull(payload, "respond_id")
        offerId?.let {
            scope.launch(Dispatchers.Default) {
                deleteLocalOffer.delete(OfferId.Global(it))
            }
        }
        showNotification(
            type = type,
            title = title,
            body = body,
            largeIconUrl = payload.optString("icon"),
            deepLink = DeepLink.ByPush.Server(type, offerId, respondId),
            broadcastIntent = pushIntentBuilder.createPushIntent(type, offerId, respondId)
        )
    }

    /**
     * getInt throws when the key is missing or its value cannot be read as an int; that failure is
     * logged and turned into null.
     */
    private fun optIntOrNull(payload: JSONObject, key: String): Int? = runCatching {
        payload.getInt(key)
    }
        .onFailure { logger.error(it, "Unable to retrieve $key from push payload.") }
        .getOrNull()

    private fun handleWakeUpCallPush(
        title: String,
        body: String,
        payload: JSONObject
    ) {
        // An offer id is required for the accept and decline actions, so without one no wake-up
        // call notification is shown.
        val offerId = getOfferId(payload) ?: return
        val offerTitle =
            payload.optString("offer_title") ?: return
        val description =
            payload.optString("description") ?: return
        // optDouble gives NaN for a missing or non-numeric price, and that NaN is mapped to null
        // here.
        val price =
            payload.optDouble("price").takeIf { !it.isNaN() }
        val address: FullAddress? = try {
            // Empty values and the literal string "null" are skipped before decoding; any other
            // string must be ResponseAddress JSON, and a SerializationException only drops the
            // address.
            payload.optString("addr")
                ?.takeIf { it.isNotEmpty() && it != "null" }
                ?.let { json.decodeFromString(ResponseAddress.serializer(), it).toFullAddress() }
        } catch (e: SerializationException) {
            logger.error(e)
            null
        }
        val type = NotificationType.WAKE_UP_CALL
        val deepLink = DeepLink.ByPush.Server(
            pushType = type,
            wakeUpCall = WakeUpCall(
                offerId = offerId,
                offerTitle = offerTitle,
                offerDescription = description,
                offerPrice = price,
                offerAddress = address
            )
        )
        // The id is taken once and shared by the posted notification and both action intents, so
        // the decline or accept handler can target this exact notification.
        val notificationId = notificationIdCounter++

        showNotification(
            type = type,
            title = title,
            body = body,
            largeIconUrl = payload.optString("icon"),
            deepLink = deepLink,
            intent = null,
            broadcastIntent = pushIntentBuilder.createPushIntent(type, offerId),
            notificationId = notificationId,
            configure = {
                setFullScreenIntent(
                    pushIntentBuilder.createNewTaskPendingIntent(deepLink),
                    true
                )
                addAction(
                    0, getString(R.string.wake_up_call_notification_decline_btn),
                    pushIntentBuilder.createWakeUpPendingIntent(
                        offerId = offerId,
                        notificationId = notificationId,
                        action = WakeUpCallAction.DECLINE_WAKE_UP_CALL
                    )
                )
                addAction(
                    0, getString(R.string.wake_up_call_notification_accept_btn),
                    pushIntentBuilder.createWakeUpPendingIntent(
                        offerId = offerId,
                        notificationId = notificationId,
                        action = WakeUpCallAction.ACCEPT_WAKE_UP_CALL
                    )
                )
            }
        )

    }

    private fun handleWelcomeBonusesPush(
        title: String,
        body: String,
        payload: JSONObject
    ) {
        // A missing or non-numeric amount yields NaN, and it is passed on unchanged.
        val amount: Double = payload.optDouble("welcome_bonus_amount")
        showNotification(
            type = NotificationType.WELCOME_BONUSES_ACCRUED,
            title = title,
            body = body,
            largeIconUrl = payload.optString("icon"),
            deepLink = DeepLink.ByPush.Server(
                pushType = NotificationType.WELCOME_BONUSES_ACCRUED,
                welcomeBonusesAmount = amount
            )
        )
    }

    private fun dispatchPush(
        type: NotificationType,
        title: String,
        body: String,
        payload: JSONObject
    ) {
        // Only three types have dedicated handlers; every other type, including UNKNOWN, becomes a
        // plain offer push with an optional offer id.
        when (type) {
            NotificationType.WELCOME_BONUSES_ACCRUED -> handleWelcomeBonusesPush(title, body, payload)
            NotificationType.EXECUTOR_ADD_RESPOND -> handleExecutorAddRespondPush(title, body, payload)
            NotificationType.WAKE_UP_CALL -> handleWakeUpCallPush(title, body, payload)
            else -> {
                // optString returns an empty string, not null, for a missing key, so largeIconUrl
                // is never null here and the notification is posted from loadLargeIcon's callback.
                val iconUrl = payload.optString("icon")
                val offerId = getOfferId(payload)
                showOfferPush(type, title, body, iconUrl, offerId)
            }
        }.exhaustive
    }

    /**
     * Default arguments are evaluated per call: the content intent is built from this call's
     * deepLink, and a caller that passes no notificationId consumes the next counter value.
     */
    private fun showNotification(
        type: NotificationType,
        title: String,
        body: String,
        largeIconUrl: String?,
        deepLink: DeepLink.ByPush.Server,
        intent: PendingIntent? = pushIntentBuilder.createSingleTopPendingIntent(deepLink),
        broadcastIntent: Intent = pushIntentBuilder.createPushIntent(type),
        notificationId: Int = notificationIdCounter++,
        configure: NotificationCompat.Builder.() -> Unit = {}
    ) {
        // The broadcast goes out before the notification is built, so in-app listeners learn of
        // the push even while the icon is still loading.
        sendLocalBroadcast(broadcastIntent)

        val appChannel = AppChannel.channelFor(type)

        ensureNotificationChannel(appChannel, notificationManager)

        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, appChannel.channelId)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .apply {
                    // Accent colour is applied only up to API 23 (M).
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        setColor(ResourcesCompat.getColor(resources, R.color.blue, theme))
                    }
                }
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))

        // When the channel resolves no sound, no explicit sound is set on the builder.
        appChannel.resolveSound(this)?.uri?.let { notificationBuilder.setSound(it) }

        intent?.let { notificationBuilder.setContentIntent(it) }

        // Runs after the common settings, so handler-specific configuration can add to them or
        // override them.
        notificationBuilder.configure()

        if (largeIconUrl == null) {
            notificationManager.notify(notificationId, notificationBuilder.build())
        } else {
            // Posting is deferred to the Glide callback; if the load fails, the bitmap is null and
            // the notification is still posted without a large icon.
            loadLargeIcon(largeIconUrl) { bitmap ->
                bitmap?.let { notificationBuilder.setLargeIcon(it) }
                notificationManager.notify(notificationId, notificationBuilder.build())
            }
        }
    }

    private fun loadLargeIcon(
        url: String,
        onLoaded: (Bitmap?) -> Unit
    ) {
        // The request is bound to the service context, and the result arrives through the custom
        // target rather than through an ImageView.
        Glide.with(this)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    onLoaded.invoke(resource)
                }

                // Still show the notification, just without the large icon
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onLoaded.invoke(null)
                }

                // No view holds the bitmap, so there is nothing to release when the request is
                // cleared.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

            })
    }

    private fun getOfferId(json: JSONObject): Int? = optIntOrNull(json, "offer_id")

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val notificationType = parsePushType(data)
        // Missing title or body fields become empty strings rather than blocking the notification.
        val title = data["title"] ?: ""
        val body = data["body"] ?: ""
        val payload = runCatching {
            // A missing "data" field gives JSONObject(""), which throws; in that case a generic
            // UNKNOWN notification without an icon is shown instead of dispatching.
            JSONObject(data["data"] ?: "")
        }
            .getOrElse {
                logger.error(it, "Error while parsing data in push.")
                showNotification(
                    type = NotificationType.UNKNOWN,
                    title = title,
                    body = body,
                    largeIconUrl = null,
                    deepLink = DeepLink.ByPush.Server(NotificationType.UNKNOWN)
                )
                return
            }

        // Logs the whole raw data map, not just the parsed payload.
        logger.info("$notificationType push received: title = $title, body = $body, payload = $data")

        dispatchPush(notificationType, title, body, payload)
    }

    override fun onNewToken(token: String) {

        // The token upload runs on IO inside the supervisor scope, so a failure is only logged and
        // is not retried here.
        scope.launch(Dispatchers.IO) {
            updateAndSendPushTokenUseCase(UpdateAndSendPushTokenUseCase.Params(token))
        }
    }

    companion object
}
