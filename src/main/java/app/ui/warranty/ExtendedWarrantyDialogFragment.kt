/*
 * Bottom-sheet dialog where the user types extended warranty days and confirms them to the hosting
 * listener. The day count comes from the arguments, is kept in warrantyDays as the user types, and
 * is written to the instance state bundle. The category's own warranty days only fill the plural
 * explanation text. Confirm reports the parsed field text to the listener, then dismisses the
 * dialog.
 */
package app.ui.warranty

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.common.addAfterTextChangedListener
import app.common.setHintFromResource
import app.listing.BottomSheets
import app.ui.base.BaseBottomSheetFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import mx.youfix.client.R
import app.ui.binding.WarrantyBinding
import ru.syneren.youfix.ui.base.view.utils.withArguments

class ExtendedWarrantyDialogFragment : BaseBottomSheetFragment<ExtendedWarrantyDialogFragment.WarrantyListener>() {

    /**
     * Zero stands for no value: it leaves the input empty, and unparsable text is stored as 0.
     */
    private var warrantyDays: Int = 0
    private var categoryWarrantyDays: Int = 0

    interface WarrantyListener {
        fun onWarrantySet(warrantyDays: Int?)
    }

    companion object {
        private const val ARGUMENT_VALUE = "argumentValue"
        private const val ARGUMENT_INITIAL_VALUE = "argumentInitialValue"
        private const val ARGUMENT_CATEGORY_WARRANTY_DAYS = "categoryWarrantyDays"

        /**
         * A null initialWarrantyDays puts no key, so readArguments later reads 0 for it.
         */
        fun newInstance(categoryWarrantyDays: Int, initialWarrantyDays: Int?) =
            ExtendedWarrantyDialogFragment().withArguments {
                initialWarrantyDays?.let { putInt(ARGUMENT_INITIAL_VALUE, it) }
                putInt(ARGUMENT_CATEGORY_WARRANTY_DAYS, categoryWarrantyDays)
            }

    }

    override fun readArguments(args: Bundle) {
        // ARGUMENT_VALUE, which only onSaveInstanceState writes, wins over the initial value; when
        // neither key is present, getInt returns 0.
        warrantyDays = if (args.containsKey(ARGUMENT_VALUE)) {
            args.getInt(ARGUMENT_VALUE)
        } else {
            args.getInt(ARGUMENT_INITIAL_VALUE)
        }
        categoryWarrantyDays = args.getInt(ARGUMENT_CATEGORY_WARRANTY_DAYS)
    }

    private val viewBinding: WarrantyBinding by viewBinding {
        WarrantyBinding.bind(it.requireView())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.YouFixTheme_Light_BottomSheetDialog
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext())
        // Bottom sheet setup waits until the dialog is shown.
        dialog.setOnShowListener {
            BottomSheets.setupBottomSheet(dialog)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_extended_warranty, container, false)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        with(outState) {
            putInt(ARGUMENT_VALUE, warrantyDays)
            putInt(ARGUMENT_CATEGORY_WARRANTY_DAYS, categoryWarrantyDays)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefills the field only for a nonzero value: 30 shows "30", while 0 leaves the hint
        // visible.
        warrantyDays.takeIf { it != 0 }?.let { viewBinding.daysInput.setText(it.toString()) }

        viewBinding.daysInput.apply { 
            setHintFromResource(viewBinding.daysLayout, R.string.set_ext_warranty_hint)
            // Text that is empty or not an Int, such as "abc", sets warrantyDays to 0.
            addAfterTextChangedListener { _, _ -> warrantyDays = text?.toString()?.toIntOrNull() ?: 0 }
            requestFocus()
        }
        // The category days pick the plural form and are also formatted into the string.
        viewBinding.explanation.text = requireContext().resources.getQuantityString(
            R.plurals.set_ext_warranty_desc, 
            categoryWarrantyDays, 
            categoryWarrantyDays.toString()
        )

        viewBinding.confirmButton.setOnClickListener {
            // Unlike warrantyDays, this passes null instead of 0 for empty or unparsable text.
            requireListener().onWarrantySet(
                warrantyDays = viewBinding.daysInput.text?.toString()?.toIntOrNull()
            )
            dismiss()
        }
    }
}
