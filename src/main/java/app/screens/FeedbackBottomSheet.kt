/*
 * Builds a bottom sheet with four feedback rows (call, write, social network, FAQ), each of which
 * dismisses the sheet and then runs the caller's matching callback. The layout is inflated without
 * a parent, wired, and set as content, and a show listener hands the dialog to
 * BottomSheets.setupBottomSheet once it appears. The dialog is returned unshown, so the caller
 * must show it.
 */
package app.screens

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.listing.BottomSheets
import com.google.android.material.bottomsheet.BottomSheetDialog
import mx.youfix.client.R

fun createFeedbackSheet(
    context: Context,
    onCall: () -> Unit,
    onWrite: () -> Unit,
    onSocialNetwork: () -> Unit,
    onFaq: () -> Unit,
): BottomSheetDialog {
    // The sheet@ label lets the click lambdas inside the inflated view's apply block reach the
    // dialog instead of the view.
    return BottomSheetDialog(context).apply sheet@{
        setContentView(
            View.inflate(
                context,
                R.layout.bottom_sheet_feedback,
                null
            ).apply {
                findViewById<TextView>(R.id.tvCall).setOnClickListener {
                    onCallClicked(this@sheet, onCall, it)
                }
                findViewById<TextView>(R.id.tvWrite).setOnClickListener {
                    onWriteClicked(this@sheet, onWrite, it)
                }
                findViewById<TextView>(R.id.tvSocialNetwork).setOnClickListener {
                    onSocialNetworkClicked(this@sheet, onSocialNetwork, it)
                }
                findViewById<TextView>(R.id.tvFAQ).setOnClickListener {
                    onFaqClicked(this@sheet, onFaq, it)
                }
            }
        )
        setOnShowListener { di -> expandSheet(this, di) }
    }
}

/**
 * Dismissal comes before the callback, so anything the callback opens starts with this sheet
 * already closing; the other three handlers follow the same order.
 */
private fun onCallClicked(dialog: BottomSheetDialog, onCall: () -> Unit, v: View) {
    dialog.dismiss()
    onCall.invoke()
}

private fun onWriteClicked(dialog: BottomSheetDialog, onWrite: () -> Unit, v: View) {
    dialog.dismiss()
    onWrite.invoke()
}

private fun onSocialNetworkClicked(dialog: BottomSheetDialog, onSocialNetwork: () -> Unit, v: View) {
    dialog.dismiss()
    onSocialNetwork.invoke()
}

private fun onFaqClicked(dialog: BottomSheetDialog, onFaq: () -> Unit, v: View) {
    dialog.dismiss()
    onFaq.invoke()
}

private fun expandSheet(dialog: BottomSheetDialog, di: DialogInterface) {
    BottomSheets.setupBottomSheet(dialog)
}
