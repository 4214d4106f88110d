/*
 * Builds a bottom sheet that shows one string resource and an action button, and records analytics
 * when it is built and when the button is pressed. The caller's configure block decides what the
 * button does.
 */
package mineren

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import app.analytics.EventConsumer
import app.analytics.SignupEvent
import app.ui.binding.BottomSheetCreateOfferAuthSuggestionBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

fun createBottomSheet(
    context: Context,
    eventConsumer: EventConsumer,
    @StringRes textRes: Int,
    configure: Dialog.() -> Unit,
): BottomSheetDialog {
    val dialog = BottomSheetDialog(context)

    val binding = BottomSheetCreateOfferAuthSuggestionBinding.inflate(LayoutInflater.from(context)).apply {
        descriptionText.setText(textRes)
        actionButton.setOnClickListener { onCloseClicked(eventConsumer, configure, dialog, it) }
    }
    dialog.setContentView(binding.root)

    // Tracked when the dialog is created, not when it is shown, so building it without calling
    // show still records the screen event.
    eventConsumer.track(SignupEvent.AuthorizationResponseScreen)

    return dialog
}

private fun onCloseClicked(
    eventConsumer: EventConsumer,
    configure: Dialog.() -> Unit,
    dialog: BottomSheetDialog,
    it: View,
) {
    // Recorded before configure runs, so the event is logged even if configure throws.
    eventConsumer.track(SignupEvent.ContinueRegistrationRequiredEvent)
    // The dialog is not dismissed here; configure runs with it as receiver and must close it if
    // that is wanted.
    configure.invoke(dialog)
}
