/*
 * Ties SMS retrieval to a lifecycle owner. On ON_CREATE it starts the SMS retriever client and
 * registers a broadcast receiver for retrieved messages, and on ON_DESTROY it unregisters that
 * receiver. The activity is fetched through the lambda on every call, and onSmsReceived is passed
 * to SmsRetrieverReceiver.
 */
package ru.syneren.youfix.ui.auth

import android.app.Activity
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.common2.Logger2
import com.google.android.gms.auth.api.phone.SmsRetriever
import mineren.SmsRetrieverReceiver

class SmsReceiver(
    private val loggerFactory: Logger2.LoggerFactory,
    private val activity: () -> Activity,
    private val onSmsReceived: (String) -> Unit
) : LifecycleObserver {

    private val logger by lazy { loggerFactory.forClass(this::class) }
    /**
     * Lazy and held in this field, so the instance registered on create is the same one
     * unregistered on destroy.
     */
    private val retriever by lazy { SmsRetrieverReceiver(logger, onSmsReceived) }

    private fun onRetrieverStarted(void: Void?) = logger.info("Successfully started SmsRetriever")
    private fun onRetrieverFailed(e: Exception) = logger.error(e, "Unable to start SmsRetriever")

    // Starts the SMS retriever client for the activity; the outcome is only logged
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenToSMS() {
        SmsRetriever.getClient(activity())
            .startSmsRetriever()
            .apply {
                addOnSuccessListener(::onRetrieverStarted)
                addOnFailureListener(::onRetrieverFailed)
            }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun registerReceiver() {
        val filter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        // Only senders holding the SEND permission can deliver to this receiver, and the null
        // handler runs onReceive on the main thread.
        activity().registerReceiver(
            retriever,
            filter,
            "com.google.android.gms.auth.api.phone.permission.SEND",
            null
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregisterReceiver() {
        logger.info("Unregister sms receiver")
        // Android throws if this receiver was never registered, so this call depends on
        // registerReceiver having run.
        activity().unregisterReceiver(retriever)
    }
}
