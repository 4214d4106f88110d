/*
 * Builds bottom-sheet dialogs from the add-docs sheet layout and wires its action and cancel
 * buttons to callbacks. Each callback receives the dialog so it can close it, and setupBottomSheet
 * runs each time a sheet is shown.
 */
package app.offer.category

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import app.listing.setupBottomSheet
import app.ui.binding.SuggestAddDocsSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import mx.youfix.client.R

fun createAddDocsDialog(
    context: Context,
    onAddDocs: (Dialog) -> Unit,
    onSkip: (Dialog) -> Unit,
    onDismiss: (Dialog) -> Unit
): BottomSheetDialog {
    // set once the user chooses to add documents, so dismissing does not report it again
    var dismissed = false
    val dialog = BottomSheetDialog(context)
    val binding = SuggestAddDocsSheetBinding.inflate(LayoutInflater.from(context))
    binding.titleText.text = context.getString(R.string.add_docs_after_respond_title)
    binding.descriptionText.text = context.getString(R.string.add_docs_after_respond_description)
    binding.actionButton.setOnClickListener {
        dismissed = true
        onAddDocs(dialog)
    }
    // Skipping leaves the flag unset, so if onSkip dismisses the dialog, onDismiss fires as well.
    binding.cancelButton.setOnClickListener {
        onSkip(dialog)
    }
    dialog.setOnShowListener {
        dialog.setupBottomSheet()
    }
    // Runs on any dismissal not preceded by the add-docs button.
    dialog.setOnDismissListener {
        if (!dismissed) {
            onDismiss(dialog)
        }
    }
    dialog.setContentView(binding.root)
    return dialog
}

/**
 * Same sheet, but it sets no texts, so the layout's own texts show, and it has no dismiss
 * callback.
 */
fun createDialog(
        context: Context,
        onPrimary: (Dialog) -> Unit,
        onSecondary: (Dialog) -> Unit
): BottomSheetDialog {
    val dialog = BottomSheetDialog(context)
    dialog.setOnShowListener {
        dialog.setupBottomSheet()
    }
    val binding = SuggestAddDocsSheetBinding.inflate(LayoutInflater.from(context))
    binding.actionButton.setOnClickListener {
        onPrimary(dialog)
    }
    binding.cancelButton.setOnClickListener {
        onSecondary(dialog)
    }
    dialog.setContentView(binding.root)
    return dialog
}
