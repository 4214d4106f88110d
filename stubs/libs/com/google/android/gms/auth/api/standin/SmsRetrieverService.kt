// Stand-in for Google Play services' SMS Retriever service, which can't be had here: on a phone it reads an
// incoming SMS meant for the app and hands it over in the SMS_RETRIEVED broadcast. Here the stub backend's
// "sent" SMS is handed over the same way, so the app's own receiver fills the code.
package com.google.android.gms.auth.api.standin

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

object SmsRetrieverService {
    private const val SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND"

    /** Broadcasts the message as Play services does when it retrieves an SMS for the app. */
    fun deliver(context: Context, message: String) {
        val intent = Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .setPackage(context.packageName)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message)
        context.sendBroadcast(intent, SEND_PERMISSION)
    }
}
