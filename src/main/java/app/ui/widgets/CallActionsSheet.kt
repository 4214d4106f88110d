/*
 * Builds a bottom sheet dialog that offers two ways to contact one phone number: dialing it or
 * opening a WhatsApp chat. A show listener runs setupBottomSheet when the dialog appears. Each
 * button handler first dismisses the dialog and then starts its action, sending any failure it
 * handles to the logger.
 */
package app.ui.widgets

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.common.dialPhone
import app.common.openWhatsAppChat
import app.common2.Logger2
import app.listing.setupBottomSheet
import com.google.android.material.bottomsheet.BottomSheetDialog
import mx.youfix.client.R

fun createCallActionsSheet(
    context: Context, phoneNumber: String, logger: Logger2,
): BottomSheetDialog {

    val dialog = BottomSheetDialog(context)

    // Runs setupBottomSheet each time the dialog is shown, not once when it is created.
    dialog.setOnShowListener { dialogInterface -> onSheetShown(dialog3 = dialog, dialog4 = dialogInterface) }

    val contentView = View.inflate(context, R.layout.bottom_sheet_respond_call_actions, null)

    contentView.findViewById<TextView>(R.id.btnCall)
        .setOnClickListener { callPhone(dialog, context, phoneNumber, logger, it) }

    contentView.findViewById<TextView>(R.id.btnWriteWhatApp)
        .setOnClickListener { writeWhatsApp(dialog, context, phoneNumber, logger, it) }

    dialog.setContentView(contentView)

    return dialog
}

/**
 * Метод вызывается при отображении окна.
 *
 * @param dialog3 Окно.
 * @param dialog4 Диалог.
 */
private fun onSheetShown(dialog3: BottomSheetDialog, dialog4: DialogInterface)
= dialog3.setupBottomSheet()

/**
 * Обработчик нажатия на кнопку
 *
 * @param dialog3 Диалог.
 */
private fun callPhone(
    dialog3: BottomSheetDialog,
    context: Context,
    phoneNumber: String,
    logger: Logger2,
    view: View
) {

    // Dismisses first, so the sheet closes even if dialing then fails.
    dialog3.dismiss()

    try {
        dialPhone(context, phoneNumber)
    } catch (error: ActivityNotFoundException) {
        // Only ActivityNotFoundException is caught and logged here; any other exception propagates
        // to the click handler's caller.
        logger.error(error)
    }
}

private fun writeWhatsApp(
    dialog3: BottomSheetDialog,
    context: Context,
    phoneNumber: String,
    logger: Logger2,
    view: View
) {

    dialog3.dismiss()

    // Failures come back through the onError callback rather than through a try/catch, and are
    // logged the same way.
    context.openWhatsAppChat(
        phoneNumber,
        onError = { logger.error(it) })
}
