/*
 * Shows a bottom-sheet dialog where the user edits a whole-number price and hands the result back
 * to a PriceListener. A price given to newInstance goes through the arguments bundle into
 * initialPrice. It is then formatted with the injected DecimalFormat and written into the input
 * through the price adapter. Confirming reads the parsed price back from that adapter, reports it
 * to the listener and closes the sheet. One key holds the price in both the arguments and the
 * saved state.
 */
package app.ui.warranty

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.offer.format.PriceInputType as NumberFormatType
import app.offer.format.priceIntegerPattern
import app.listing.BottomSheets
import app.ui.base.BaseBottomSheetFragment
import ui.inputfilter.PatternInputFilter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.DecimalFormat
import mx.youfix.client.R
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.databinding.BottomSheetEditDiagnosticsPriceBinding
import ru.syneren.youfix.ui.base.view.YoufixPriceAdapter
import ru.syneren.youfix.ui.base.view.YoufixTextInput
import ru.syneren.youfix.ui.base.view.utils.withArguments

internal class EditPriceBottomSheet : BaseBottomSheetFragment<EditPriceBottomSheet.PriceListener>(), DIAware {

    /**
     * Receives the confirmed price, which is null when the adapter yields no price.
     */
    interface PriceListener {

        fun onPriceSelected(price: Double?)
    }

    companion object {

        private const val ARGUMENT_INITIAL_PRICE = "argumentInitialPrice"

        /**
         * A null price puts no key into the bundle, so the sheet can later tell "no price" apart
         * from a price of 0.0.
         */
        fun newInstance(initialPrice: Double?): EditPriceBottomSheet {
            return EditPriceBottomSheet().withArguments {
                initialPrice?.let { putDouble(ARGUMENT_INITIAL_PRICE, it) }
            }
        }
    }

    override val di: DI by closestDI()

    private val priceFormat: DecimalFormat by instance(tag = NumberFormatType.PRICE_INTEGER_EDITING)

    /**
     * Null means no price was supplied; otherwise this is the value placed in the input when the
     * view is created.
     */
    private var initialPrice: Double? = null

    /**
     * The binding reads requireView(), so it may only be used after onCreateView has returned the
     * inflated layout, as onViewCreated does.
     */
    private val viewBinding: BottomSheetEditDiagnosticsPriceBinding by this.viewBinding { sheet ->
        BottomSheetEditDiagnosticsPriceBinding.bind(sheet.requireView())
    }

    override fun readArguments(bundle: Bundle) {
        // The containsKey check is needed because getDouble returns 0.0 for a missing key, which
        // would turn "no price" into a price of 0.0.
        initialPrice = if (bundle.containsKey(ARGUMENT_INITIAL_PRICE)) {
            bundle.getDouble(ARGUMENT_INITIAL_PRICE)
        } else {
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YouFixTheme_Light_BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext()).also { sheet ->
            sheet.setOnShowListener { di -> onShow(sheet, di) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_edit_diagnostics_price, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes under the argument key, and only when a price exists, so the saved bundle has the
        // same shape as the arguments bundle.
        initialPrice?.let { outState.putDouble(ARGUMENT_INITIAL_PRICE, it) }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            // The adapter is bound to the price input it formats
            val priceAdapter = direct.instance<() -> YoufixTextInput, YoufixPriceAdapter>(arg = { priceInput })
                .apply { init() }

            initialPrice?.let { price -> priceAdapter.setText(priceFormat.format(price)) }

            priceInput.apply {
                hint = getString(R.string.add_respond_screen_diagnotics_price_hint)
                addFilter(PatternInputFilter(priceIntegerPattern))
                // Focus moves into the edit text as soon as the view is built.
                withEditText { requestFocus() }
            }

            confirmPriceButton.setOnClickListener { view -> onConfirmClick(priceAdapter, view) }
        }
    }

    private fun onShow(sheet: BottomSheetDialog, di: DialogInterface) {
        BottomSheets.setupBottomSheet(sheet)
    }

    private fun onConfirmClick(priceAdapter: YoufixPriceAdapter, view: View) {
        // The listener is notified first, and only then is the sheet dismissed.
        listener.onPriceSelected(priceAdapter.getPrice())
        dismiss()
    }
}
