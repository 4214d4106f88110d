/*
 * Defines one notification channel per kind of alert and turns each into an Android
 * NotificationChannel. Each constant carries its channel id and, through resolveSound, an optional
 * raw-resource sound, where null stands for the system default. createChannel builds a
 * high-importance channel with lights and vibration for a given constant, naming it from a string
 * resource and attaching the resolved sound when there is one. channelFor maps a NotificationType
 * to the constant whose channel should carry it, falling back to ALL.
 */
package notifications2

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import androidx.annotation.RequiresApi
import app.order.model.NotificationType
import mx.youfix.client.R

/**
 * channelId is the id the channel is created under; the name users see comes from string resources
 * in createChannel. Android keeps a registered channel's sound and importance, so changing them
 * here only affects an id not yet created on the device.
 */
enum class AppChannel(val channelId: String) {
    /**
     * Fallback for every push type that channelFor does not list.
     */
    ALL("YouFix Notifications") {
        override fun resolveSound(context: Context): NotificationSound? {
            // null means default notification
            return null
        }
    },
    /**
     * Carries CLIENT_OPENED_EXECUTOR_PHONE pushes.
     */
    PRE_MATCH("Respond prematched") {
        override fun resolveSound(context: Context): NotificationSound {
            return NotificationSound.createFromResource(context, R.raw.prematch_notification_sound)
        }
    },
    /**
     * Carries RESPOND_ACCEPTED pushes.
     */
    MATCH("Respond matched") {
        override fun resolveSound(context: Context): NotificationSound {
            return NotificationSound.createFromResource(context, R.raw.match_notification_sound)
        }
    },
    /**
     * Shared by EXECUTOR_FINISHED_WORK and CLIENT_FINISHED_WORK pushes.
     */
    OFFER_FINISHING("Offer finishing") {
        override fun resolveSound(context: Context): NotificationSound {
            return NotificationSound.createFromResource(
                context, R.raw.offer_finishing_notification_sound
            )
        }
    },
    /**
     * Uses the same raw resource as OFFER_FINISHING, so the two resolved sounds compare equal.
     */
    EXECUTOR_OFFERS_WITHOUT_RESPONDS("New offers without responds") {
        override fun resolveSound(context: Context): NotificationSound {
            return NotificationSound.createFromResource(
                context, R.raw.offer_finishing_notification_sound
            )
        }
    },
    /**
     * Uses the same raw resource as PRE_MATCH.
     */
    CLIENT_CHOOSE_EXECUTOR("Choose executor for offer") {
        override fun resolveSound(context: Context): NotificationSound {
            return NotificationSound.createFromResource(
                context, R.raw.prematch_notification_sound
            )
        }
    },
    WAKE_UP_CALL("Wake-up call") {
        override fun resolveSound(context: Context): NotificationSound? {
            // null means default notification
            return null
        }
    };

    /**
     * Each constant supplies its own sound: null leaves the channel on the system default, and a
     * non-null value holds an android.resource URI from NotificationSound.createFromResource.
     */
    abstract fun resolveSound(context: Context): NotificationSound?

    companion object {
        // Callers must check the SDK level first, since NotificationChannel exists only from API
        // 26. The channel is only built here, not registered with NotificationManager. Every
        // branch uses IMPORTANCE_HIGH and turns on lights and vibration. The branches differ only
        // in the name resource and in whether a sound is set.
        @SuppressLint("WrongConstant")
        @RequiresApi(Build.VERSION_CODES.O)
        fun createChannel(context: Context, appChannel: AppChannel): NotificationChannel {
            // The when is exhaustive over the enum, so a new constant will not compile until it
            // gets a branch here.
            return when (appChannel) {
                // No setSound call, so the channel keeps the system default sound, matching the
                // null that ALL returns from resolveSound.
                ALL -> NotificationChannel(
                    appChannel.channelId,
                    context.getString(R.string.all_notifications_group_name),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    enableLights(true)
                    enableVibration(true)
                }
                PRE_MATCH -> NotificationChannel(
                    appChannel.channelId,
                    context.getString(R.string.prematch_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    // The call goes through the abstract member, so the result is typed nullable
                    // even though PRE_MATCH always returns a sound.
                    val sound = appChannel.resolveSound(context)
                    if (sound != null) {
                        // A channel's setSound takes AudioAttributes alongside the URI. These
                        // attributes mark the sound as a short notification event rather than
                        // media or an alarm.
                        val audioAttributes = AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                            .build()
                        setSound(sound.uri, audioAttributes)
                    }

                    enableLights(true)
                    enableVibration(true)
                }
                MATCH -> NotificationChannel(
                    appChannel.channelId,
                    context.getString(R.string.match_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    val sound = appChannel.resolveSound(context)
                    if (sound != null) {
                        val audioAttributes = AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                            .build()
                        setSound(sound.uri, audioAttributes)
                    }

                    enableLights(true)
                    enableVibration(true)
                }
                OFFER_FINISHING -> NotificationChannel(
                    appChannel.channelId,
                    context.getString(R.string.offer_finishing_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    // This branch passes USAGE_NOTIFICATION_EVENT to setUsage, like the other
                    // branches.
                    val sound = appChannel.resolveSound(context)
                    if (sound != null) {
                        val audioAttributes = AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                            .build()
                        setSound(sound.uri, audioAttributes)
                    }

                    enableLights(true)
                    enableVibration(true)
                }
                EXECUTOR_OFFERS_WITHOUT_RESPONDS -> NotificationChannel(
                    appChannel.channelId,
                    context.getString(R.string.offers_without_responds_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    val sound = appChannel.resolveSound(context)
                    if (sound != null) {
                        val audioAttributes = AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                            .build()

                        setSound(sound.uri, audioAttributes)
                    }

                    enableLights(true)
                    enableVibration(true)
                }
                CLIENT_CHOOSE_EXECUTOR -> NotificationChannel(
                    appChannel.channelId,
                    context.getString(R.string.choose_offer_executor_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    val sound = appChannel.resolveSound(context)
                    if (sound != null) {
                        val audioAttributes = AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                            .build()

                        setSound(sound.uri, audioAttributes)
                    }

                    enableLights(true)
                    enableVibration(true)
                }
                // resolveSound is not consulted here. WAKE_UP_CALL's override returns null, so the
                // result matches the null path of the other branches.
                WAKE_UP_CALL -> NotificationChannel(
                    appChannel.channelId,
                    context.getString(R.string.wake_up_call_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    enableLights(true)
                    enableVibration(true)
                }
            }
        }

        // A pure mapping that needs no Context; a caller gets the id via
        // channelFor(type).channelId. For example, EXECUTOR_FINISHED_WORK and CLIENT_FINISHED_WORK
        // both land on OFFER_FINISHING.
        fun channelFor(pushType: NotificationType): AppChannel {
            return when (pushType) {
                NotificationType.CLIENT_OPENED_EXECUTOR_PHONE -> PRE_MATCH
                NotificationType.RESPOND_ACCEPTED -> MATCH
                NotificationType.EXECUTOR_FINISHED_WORK -> OFFER_FINISHING
                NotificationType.CLIENT_FINISHED_WORK -> OFFER_FINISHING
                NotificationType.NEED_SELECT_EXECUTOR -> CLIENT_CHOOSE_EXECUTOR
                NotificationType.EXECUTOR_OFFERS_WITHOUT_RESPONDS -> EXECUTOR_OFFERS_WITHOUT_RESPONDS
                NotificationType.WAKE_UP_CALL -> WAKE_UP_CALL
                else -> ALL
            }
        }
    }
}
