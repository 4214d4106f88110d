/*
 * Builds a bottom sheet that shows a title and subtitle with one action button, which dismisses
 * the sheet and then runs onAction. A non-null actionText replaces the button's label from the
 * layout.
 */
package app.screens

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import mx.youfix.client.R

fun createUrgentSheet(
    context: Context,
    title: String,
    subTitle: String,
    onAction: () -> Unit,
    actionText: String? = null
): BottomSheetDialog {
    return BottomSheetDialog(context).apply sheet@{
        setContentView(
            View.inflate(context, R.layout.bottom_sheet_urgent_notifications, null).apply {
                findViewById<TextView>(R.id.tvNotificationTitle).text = title
                findViewById<TextView>(R.id.tvNotificationSubTitle).text = subTitle

                findViewById<MaterialButton>(R.id.btnAction).setOnClickListener {
                    onActionClicked(this@sheet, onAction, it)
                }

                // With a null actionText the button keeps its layout text, and setting the text
                // after the listener leaves the click handling unchanged.
                actionText?.let {
                    findViewById<MaterialButton>(R.id.btnAction).text = actionText
                }
            }
        )
    }
}

private fun onActionClicked(dialog: BottomSheetDialog, onAction: () -> Unit, v: View) {
    dialog.dismiss()
    onAction.invoke()
}
