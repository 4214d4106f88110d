package app.ipc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.common2.Logger2 as Logger
import ip.offers.OfferChangesSource
import app.util.exhaustiveUnit
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.lang.ref.WeakReference

/**
 * Emits offer changes received as local broadcasts. */
class IpcSyncOfferChangesFlow(
    private val activityRef: WeakReference<AppCompatActivity>,
    private val loggerFactory: Logger.LoggerFactory
) : OfferChangesSource {

    private val logger  by lazy { loggerFactory.forClass(this::class) }

    /**
     * Registers a receiver on the local broadcast manager while the flow is collected and
     * unregisters it when collection ends.
     */
    override fun offerChangesFlow(): Flow<OfferChangesSource.SyncOfferChanges> {
        return callbackFlow<OfferChangesSource.SyncOfferChanges> {
            var receiverReg: BroadcastReceiver? = null
            // If the activity is already gone, nothing is registered and the flow stays open
            // without emitting.
            activityRef.get()?.let { activity ->
                logger.warn("Register broadcastReceiver")
                // trySend does not suspend; if the channel cannot take an item, the change is
                // dropped.
                val receiver: BroadcastReceiver = createReceiverFor(this::trySend)
                receiverReg = receiver
                LocalBroadcastManager
                    .getInstance(activity)
                    .registerReceiver(receiver, OfferChangeIntents.intentFilter())
            }

            // Unregistering needs the activity; if it has been collected by then, the receiver
            // stays registered.
            awaitClose {
                activityRef.get()?.let { activity ->
                    receiverReg?.let { receiver ->
                        LocalBroadcastManager
                            .getInstance(activity)
                            .unregisterReceiver(receiver)
                    }
                }
                // Clears the reference so the closed flow no longer holds the receiver.
                receiverReg = null
            }
        }
    }

    private fun createReceiverFor(block: (OfferChangesSource.SyncOfferChanges) -> Unit): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                logger.warn("Receive newIntent: $intent")
                // Intents that are null or that fromIntent cannot parse are ignored.
                intent?.let { intent ->
                    OfferChangeIntents.fromIntent(intent)?.let { payload ->
                        logger.warn("Intent payload = $payload")
                        when (payload) {
                            is OfferChangeIntents.OfferChangePayload.NotifyOfferToCreateChanged -> {
                                block(OfferChangesSource.SyncOfferChanges(
                                    payload.id,
                                    payload.changedOffer
                                )).exhaustiveUnit()
                            }
                        }
                    }
                }
            }
        }
    }
}
