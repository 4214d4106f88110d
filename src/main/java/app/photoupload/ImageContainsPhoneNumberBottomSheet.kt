/*
 * Builds a bottom sheet warning that an image contains a phone number, with a description linking
 * to the service terms URL from the policies source. In edit mode the sheet offers delete and
 * save, and it cannot be closed by back press or an outside touch. In read-only mode it offers a
 * single acknowledge button that only dismisses the sheet. The policies collection runs in the
 * given scope and is cancelled after the first value or when the sheet is dismissed, whichever
 * comes first.
 */
package app.photoupload

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import app.photoupload.PhotoPickerMode.EditMode
import app.photoupload.PhotoPickerMode.ReadOnlyMode
import app.policy.PoliciesSource
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mx.youfix.client.R

fun ImageContainsPhoneNumberBottomSheet(
    context: Context,
    coroutineScope: CoroutineScope,
    policiesSource: PoliciesSource,
    mode: PhotoPickerMode
): BottomSheetDialog {
    val dialog = BottomSheetDialog(context)

    val isEditMode = mode is EditMode
    if (isEditMode) {
        // Both flags are set so that edit mode can only close through the delete or save buttons,
        // which forces a choice.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    val contentView = View.inflate(context, R.layout.bottom_sheet_image_contains_phone_number, null)

    val descriptionTextView = contentView.findViewById<TextView>(R.id.tvDescription)
    // The variable is declared before it is assigned so that the collecting lambda can cancel its
    // own job.
    var subscription: Job? = null

    // Without this movement method, the link inside the HTML description would not respond to
    // taps.
    descriptionTextView.movementMethod = LinkMovementMethod.getInstance()

    // Only the first received policies value is used; the subscription stops itself afterwards.
    subscription = policiesSource.policies.filterNotNull().onEach {
        descriptionTextView.text = HtmlCompat.fromHtml(
            context.getString(
                R.string.phone_number_recognized_alert_subtitle,
                it.serviceTerms.url
            ),
            HtmlCompat.FROM_HTML_MODE_LEGACY,
            null,
            null
        )
        subscription?.cancel()
    }.launchIn(coroutineScope)

    val deleteBtn = contentView.findViewById<MaterialButton>(R.id.btnDelete)

    @StringRes
    val actionText = when (mode) {
        ReadOnlyMode -> R.string.phone_number_recognized_alert_btn_ok
        is EditMode -> R.string.phone_number_recognized_alert_btn_delete
    }
    deleteBtn.setText(actionText)

    // The sheet is dismissed before the callback runs, so the callback sees a closed sheet.
    deleteBtn.setOnClickListener {
        dialog.dismiss()
        when (mode) {
            ReadOnlyMode -> {}
            is EditMode -> mode.onDeleteClick.invoke()
        }
    }
    val SaveBtn = contentView.findViewById<TextView>(R.id.btnSave)
    SaveBtn.visibility = if (isEditMode) View.VISIBLE else View.GONE
    if (isEditMode) {
        SaveBtn.setOnClickListener {
            dialog.dismiss()
            (mode as EditMode).onSaveClick.invoke()
        }
    }

    // This cancels the collection if the sheet closes before any policies value arrives, which
    // stops later updates to a view that is no longer shown.
    dialog.setOnDismissListener {
        subscription?.cancel()
    }

    dialog.setContentView(contentView)

    return dialog
}
