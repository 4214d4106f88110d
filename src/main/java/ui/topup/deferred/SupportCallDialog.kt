/*
 * Builds a bottom sheet that offers a phone call, a WhatsApp chat or a cancel. Each action button
 * logs an analytics event and dismisses the sheet; the two contact buttons then open the given
 * number. Errors from opening the app are logged, not thrown. The caller must call `show()` on the
 * dialog it gets back.
 */
package ui.topup.deferred

import android.content.ActivityNotFoundException
import android.content.Context
import android.view.View
import android.widget.TextView
import app.analytics.EventConsumer
import app.analytics.SupportCommunicationEvent
import app.common.dialPhone
import app.common.openWhatsAppChat
import app.common2.Logger2
import app.listing.BottomSheets
import com.google.android.material.bottomsheet.BottomSheetDialog
import mx.youfix.client.R

fun createSupportCallDialog(
    context: Context,
    phoneNumber: String,
    logger: Logger2,
    analytics: EventConsumer
): BottomSheetDialog {
    val dialog = BottomSheetDialog(context, R.style.SheetDialog)
    dialog.setOnShowListener {
        // The event is logged each time the sheet is shown, not just the first time.
        analytics.track(SupportCommunicationEvent.FinancialSystemClick)
        BottomSheets.setupBottomSheet(dialog)
    }
    val sheet = View.inflate(context, R.layout.bottom_sheet_call_support, null)
    val btnCall = sheet.findViewById<TextView>(R.id.btnCall)
    btnCall.setOnClickListener {
        analytics.track(SupportCommunicationEvent.OnContactSupportClick("call"))
        // The sheet is dismissed before the dialer opens, so it does not remain on screen when the
        // user returns.
        dialog.dismiss()
        // If no app can take the call, the exception is logged and the sheet stays closed.
        try {
            dialPhone(context, phoneNumber)
        } catch (e: ActivityNotFoundException) {
            logger.error(e)
        }
    }
    val btnCallViaWhatsApp = sheet.findViewById<TextView>(R.id.btnCallViaWhatsApp)
    btnCallViaWhatsApp.setOnClickListener {
        analytics.track(SupportCommunicationEvent.OnContactSupportClick("whatsapp"))
        dialog.dismiss()
        // Errors here reach the lambda rather than a catch block, and are only logged.
        context.openWhatsAppChat(phoneNumber) { e ->
            logger.error(e)
        }
    }

    val btnCancel = sheet.findViewById<TextView>(R.id.btnCancel)
    btnCancel.setOnClickListener {
        dialog.dismiss()
    }

    dialog.setContentView(sheet)
    return dialog
}
