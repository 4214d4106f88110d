/*
 * Builds a bottom-sheet alert that reuses the generic error layout, filling in the
 * reload-documents title, description and button text. Tapping the positive button dismisses the
 * sheet and then calls onReload. When the sheet is shown, it is passed to
 * BottomSheets.setupBottomSheet.
 */
package app.screens

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.listing.BottomSheets
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import mx.youfix.client.R

fun createReloadDialog(context: Context, onReload: () -> Unit): BottomSheetDialog {
    return BottomSheetDialog(context).apply sheet@{
        // Registering this before setContentView is fine, because the listener fires only when the
        // dialog is shown.
        setOnShowListener { di -> expandSheet(this, di) }

        setContentView(
            View.inflate(
                context, R.layout.alert_dialog_error_demonstrator, null
            ).apply {
                findViewById<TextView>(R.id.tvAlertTitle).text = context.getString(R.string.reload_documents_title)
                findViewById<TextView>(R.id.tvAlertMessage).text =
                    context.getString(R.string.reload_document_description)

                with(findViewById<MaterialButton>(R.id.btnAlertPositive)) {
                    text = context.getString(R.string.reload_document)
                    setOnClickListener {
                        onReloadClicked(this@sheet, onReload, it)
                    }
                }
            }
        )
    }
}

/**
 * As a private top-level function it is file-scoped, so it does not clash with the same-named
 * function beside the feedback sheet.
 */
private fun expandSheet(dialog: BottomSheetDialog, di: DialogInterface) {
    BottomSheets.setupBottomSheet(dialog)
}

/**
 * The sheet is dismissed first, so onReload starts with it already closing.
 */
private fun onReloadClicked(dialog: BottomSheetDialog, onReload: () -> Unit, it: View) {
    dialog.dismiss()
    onReload.invoke()
}
