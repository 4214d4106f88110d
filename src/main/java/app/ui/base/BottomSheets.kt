/*
 * Builds, without showing it, a bottom sheet dialog from one fixed layout with a title, a message
 * and up to two buttons. A null text resource leaves the layout's own text, and a disabled button
 * is set GONE. Clicks do not dismiss the dialog; each action receives the dialog and must close it
 * if needed. The caller shows the returned dialog, and setupBottomSheet runs from the show
 * listener.
 */
package app.ui.base

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import mx.youfix.client.R
import app.listing.setupBottomSheet

fun show(
    context: Context,
    @StringRes titleResId: Int?,
    @StringRes messageResId: Int?,
    isMainActionEnabled: Boolean,
    @StringRes mainActionTextResId: Int?,
    mainAction: (dialog: Dialog) -> Unit,
    isSecondaryActionEnabled: Boolean,
    @StringRes secondaryActionTextResId: Int?,
    secondaryAction: (dialog: Dialog) -> Unit
): BottomSheetDialog {

    val dialog = BottomSheetDialog(context)
    // setupBottomSheet runs each time the dialog is shown, not when it is built.
    dialog.setOnShowListener { onDialogShown(dialog) }

    val sheetView = View.inflate(context, R.layout.bottom_sheet_simple_template, null)
    val tvTitle = sheetView.findViewById<TextView>(R.id.tvTitle)
    titleResId?.let {
        tvTitle.text = context.getString(it)
    }

    val tvMessage = sheetView.findViewById<TextView>(R.id.tvMessage)
    messageResId?.let {
        tvMessage.text = context.getString(it)
    }

    val btnMain = sheetView.findViewById<MaterialButton>(R.id.btnMain)
    // A hidden button takes no space in the layout, yet its text and click listener are still set.
    btnMain.visibility = if (isMainActionEnabled) View.VISIBLE else View.GONE
    mainActionTextResId?.let {
        btnMain.text = context.getString(it)
    }
    btnMain.setOnClickListener { onMainClick(mainAction, dialog, it) }

    // The secondary button is looked up as a plain TextView, so the layout may declare any
    // TextView subclass under this id.
    val btnSecondary = sheetView.findViewById<TextView>(R.id.btnSecondary)
    btnSecondary.visibility = if (isSecondaryActionEnabled) View.VISIBLE else View.GONE
    secondaryActionTextResId?.let {
        btnSecondary.text = context.getString(it)
    }
    btnSecondary.setOnClickListener { onSecondaryClick(secondaryAction, dialog, it) }

    // The content view is set last, after every child has been configured.
    dialog.setContentView(sheetView)
    return dialog
}

private fun onDialogShown(dialog: BottomSheetDialog) {
    dialog.setupBottomSheet()
}

private fun onMainClick(mainAction: (dialog: Dialog) -> Unit, dialog: BottomSheetDialog, it: View?) {
    mainAction.invoke(dialog)
}

private fun onSecondaryClick(secondaryAction: (dialog: Dialog) -> Unit, dialog: BottomSheetDialog, it: View?) {
    secondaryAction.invoke(dialog)
}
