/*
 * Shows an error message to the user as a bottom sheet with one OK button. showMessage is the
 * entry point: it reads the activity through a weak reference, records an analytics event with the
 * error code, and posts the work to the UI thread. There, showErrorSheet inflates the layout,
 * fills in the text and button, wires the listeners and shows the sheet.
 */
package app.listing

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.analytics.ErrorEvent.ErrorDemonstratorScreenEvent
import app.analytics.EventConsumer
import app.common.ActivityHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import dialog2.MessageDisplay
import mx.youfix.client.R
import java.lang.ref.WeakReference

/**
 * Holding the activity weakly means this object does not keep a closed activity alive. Once the
 * activity is gone, messages are dropped.
 */
class BottomSheetErrorDemonstrator(
    private val activityRef: WeakReference<AppCompatActivity>,
    private val analytics: EventConsumer,
) : MessageDisplay {

    private fun showErrorSheet(
        activity: AppCompatActivity,
        message: String,
        onCancelAction: () -> Unit,
    ) {
        val sheet = BottomSheetDialog(activity)
        val view = View.inflate(activity, R.layout.alert_dialog_error_demonstrator, null)
        view.findViewById<TextView>(R.id.tvAlertMessage).text = message
        view.findViewById<TextView>(R.id.btnAlertPositive).apply {
            text = activity.getString(R.string.alert_ok)
            setOnClickListener { sheet.cancel() }
        }
        sheet.setContentView(view)
        // OK, back, a tap outside and a swipe down all cancel the sheet, and a dismiss follows each
        // cancel, so only the cancel calls onCancelAction: it runs once for one sheet.
        sheet.setOnCancelListener { onCancelAction.invoke() }
        // setupBottomSheet is deferred to the show listener, so it runs on a sheet that is already
        // on screen rather than during construction.
        sheet.setOnShowListener { BottomSheets.setupBottomSheet(sheet) }

        ActivityHelper.prepare(activity)
        sheet.show()
    }

    override fun showMessage(
        msg: String,
        errorCode: Int?,
        onCancelAction: () -> Unit,
    ) {
        // Nothing is tracked or shown when the activity is collected or finishing, so a message
        // sent during teardown is dropped without an analytics event.
        activityRef.get()
            ?.takeIf { it.isFinishing.not() }
            ?.let { activity ->
                analytics.track(ErrorDemonstratorScreenEvent(errorCode))
                // runOnUiThread lets showMessage be called from any thread while the dialog is
                // still built and shown on the UI thread.
                activity.runOnUiThread {
                    showErrorSheet(activity, msg, onCancelAction)
                }
            }
    }
}
