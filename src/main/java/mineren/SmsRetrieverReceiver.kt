/*
 * Receives SMS Retriever broadcasts from Google Play services and hands the message text of a
 * successful retrieval to onSmsReceived; timeouts and other statuses are only logged.
 */
package mineren

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.common2.Logger2
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsRetrieverReceiver(
    private val logger: Logger2,
    private val onSmsReceived: (String) -> Unit
): BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        // Another action, missing extras or a missing Status ends processing without logging.
        if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) return

        val extras   = intent.extras ?: return
        val status   = extras[SmsRetriever.EXTRA_STATUS] as? Status ?: return

        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> {

                val message = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as? String

                // Logs only whether the message exists, never its text.
                logger.info("Received message, present = ${message != null}")

                message?.also { onSmsReceived(it) }
            }
            CommonStatusCodes.TIMEOUT -> logger.info("Sms receive timeout passed.")
            else -> logger.info("SmsRetrieverStatus = $status")
        }
    }

}
