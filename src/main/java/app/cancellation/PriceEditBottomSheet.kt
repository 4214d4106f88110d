/*
 * Shows a bottom sheet with one price field and a confirm button, and reports the entered price to
 * the listener before dismissing itself. The hint, minimum price and optional initial price travel
 * as arguments through create, readArguments and onSaveInstanceState. In onViewCreated, a
 * YoufixPriceAdapter from DI is bound to the price input and prefilled with the initial price,
 * formatted by the integer-editing DecimalFormat. Its price-change callback keeps the confirm
 * button enabled only for prices at or above the minimum.
 */
package app.cancellation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.inputfilter.PatternInputFilter
import app.listing.setupBottomSheet
import app.price.PriceInputPattern
import app.offer.format.PriceInputType as PriceTag
import app.ui.base.BaseBottomSheetFragment
import app.ui.binding.PriceConfirmBinding
import app.util.emptyString
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import mx.youfix.client.R
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.ui.base.view.YoufixPriceAdapter
import ru.syneren.youfix.ui.base.view.YoufixTextInput
import ru.syneren.youfix.ui.base.view.utils.withArguments
import java.text.DecimalFormat

private const val ARGUMENT_HINT = "argumentHint"
private const val ARGUMENT_MIN_PRICE = "argumentMinPrice"
private const val ARGUMENT_INITIAL_PRICE = "argumentInitialPrice"

internal class PriceEditBottomSheet : BaseBottomSheetFragment<PriceEditBottomSheet.PriceSelectionListener>(),
    DIAware {
    override val di by closestDI()

    /**
     * Resolved through the closest DI container by a delegate, so it is usable only once the
     * fragment can reach that container.
     */
    private val priceFormat by instance<DecimalFormat>(tag = PriceTag.PRICE_INTEGER_EDITING)

    private val viewBinding by viewBinding(PriceConfirmBinding::bind)

    /**
     * Null means there is no initial price. The argument key is then left out instead of holding a
     * sentinel value.
     */
    private var initialPrice: Double? = null
    private var minPrice: Double = 0.0
    private var hint: String = emptyString()

    override fun readArguments(args: Bundle) {
        hint = args.getString(ARGUMENT_HINT, emptyString())
        minPrice = args.getDouble(ARGUMENT_MIN_PRICE, 0.0)
        // getDouble cannot report absence, so containsKey decides between a stored value and null.
        initialPrice = if (args.containsKey(ARGUMENT_INITIAL_PRICE)) {
            args.getDouble(ARGUMENT_INITIAL_PRICE)
        } else {
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.YouFixTheme_Light_BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext()).apply {
            setOnShowListener {
                setupBottomSheet(this)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_edit_price, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(ARGUMENT_HINT, hint)
        outState.putDouble(ARGUMENT_MIN_PRICE, minPrice)

        initialPrice?.let {
            outState.putDouble(ARGUMENT_INITIAL_PRICE, it)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = viewBinding

        // The DI factory receives a lambda that returns the price input view rather than the view
        // itself.
        val priceAdapter = direct.instance<() -> YoufixTextInput, YoufixPriceAdapter>(
            arg = { binding.priceInput }
        ).apply {
            init()
            setError(minPrice)

            initialPrice?.let {
                // Prefills the field with the initial price in the integer-editing format.
                setText(priceFormat.format(it))
            }

            onPriceChanged { price ->
                binding.confirmPriceButton.isEnabled = price == null || price >= minPrice
            }
        }

        binding.priceInput.apply {
            this.hint = this@PriceEditBottomSheet.hint
            // Limits typed text to the default price pattern, then gives focus to the inner edit
            // text.
            addFilter(PatternInputFilter(PriceInputPattern.default()))
            withEditText { requestFocus() }
        }

        binding.confirmPriceButton.setOnClickListener {
            // The price may be null, which matches the nullable listener parameter. The sheet
            // dismisses itself right after reporting.
            listener.onPriceSelected(priceAdapter.getPrice())
            dismiss()
        }
    }

    companion object {
        fun create(
            hint: String,
            minPrice: Double,
            initialPrice: Double?
        ) = PriceEditBottomSheet()
            .withArguments {
                putString(ARGUMENT_HINT, hint)
                putDouble(ARGUMENT_MIN_PRICE, minPrice)
                // Leaves the key out when initialPrice is null, so readArguments restores null.
                initialPrice?.let { putDouble(ARGUMENT_INITIAL_PRICE, it) }
            }
    }

    interface PriceSelectionListener {
        fun onPriceSelected(price: Double?)
    }
}
