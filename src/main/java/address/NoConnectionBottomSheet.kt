/*
 * Builds a bottom sheet telling the user there is no connection. Its single action button
 * dismisses the sheet and then calls onRetry.
 */
package address

import android.content.Context
import android.view.View
import app.listing.setupBottomSheet
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import mx.youfix.client.R

fun createNoConnectionSheet(
	context: Context,
	onRetry: () -> Unit,
): BottomSheetDialog =
	BottomSheetDialog(context).apply {
		// setupBottomSheet runs each time the dialog is shown, after the content view exists.
		setOnShowListener {
			setupBottomSheet()
		}

		setContentView(
			View.inflate(
				context,
				R.layout.bottom_sheet_address_creation_no_connection,
				null
			).apply {
				// Dismisses before retrying, so the sheet is already closed when onRetry runs.
				findViewById<MaterialButton>(R.id.btnAction).setOnClickListener {
					dismiss()
					onRetry()
				}
			}
		)
	}
