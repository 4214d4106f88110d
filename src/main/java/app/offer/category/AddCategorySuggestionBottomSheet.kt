/*
 * Builds a bottom-sheet dialog that suggests adding a category. Its action and cancel buttons each
 * pass the dialog to the caller's matching callback. The description is filled from a template
 * with the category name, or uses a generic text when the name is null.
 */
package app.offer.category

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.listing.setupBottomSheet
import app.ui.binding.SuggestAddCategorySheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import mx.youfix.client.R

fun createAddCategorySuggestionSheet(
	context: Context,
	categoryName: String?,
	onPositiveClick: (Dialog) -> Unit,
	onNegativeClick: (Dialog) -> Unit,
): BottomSheetDialog {
	val onPositive: (BottomSheetDialog, View) -> Unit = { dialog: BottomSheetDialog, _ -> onPositiveClick.invoke(dialog) }
	val onNegative: (BottomSheetDialog, View) -> Unit = { dialog: BottomSheetDialog, _ -> onNegativeClick.invoke(dialog) }
	// lateinit lets the show listener and click handlers capture the dialog before it is assigned;
	// they only run after the function returns, so by then the variable is set.
	lateinit var dialog: BottomSheetDialog
	dialog = BottomSheetDialog(context)
		.apply {
			setOnShowListener {
				dialog.setupBottomSheet()
			}
		}
		.apply {
			val inflated = SuggestAddCategorySheetBinding.inflate(LayoutInflater.from(context))

			inflated.descriptionText.text = categoryName
				?.run { context.getString(R.string.bottom_sheet_suggest_add_category_description_template, this) }
				?: context.getString(R.string.bottom_sheet_suggest_add_category_description)
			inflated.actionButton.setOnClickListener {
				onPositive(dialog, it)
			}

			inflated.cancelButton.setOnClickListener {
				onNegative(dialog, it)
			}

			setContentView(inflated.root)
		}
	return dialog
}
