/*
 * This is the price field of the offer form, built on BaseViewModelFragment. Typing sends the
 * presenter the digits of the text as a Double, and the presenter's showPrice writes a formatted
 * price back into the field. onAction puts the field into an error state until the next edit.
 */
package price

import android.text.InputType
import androidx.core.widget.doAfterTextChanged
import app.listing.BaseViewModelFragment
import app.offer.form.ActionListener
import app.offer.form.PriceCommands
import app.offer.form.PricePresenter
import app.offer.form.PriceView
import app.offer.form.PriceViewState
import app.ui.binding.TextInputBinding2
import mx.youfix.client.R
import java.text.DecimalFormat

/**
 * The price field of the offer form: a whole-number input shown in the editing price format; an
 * empty field hands a null price on.
 */
class PriceComponent(
    deps: BaseViewModelFragment.FragmentDependencies,
    override val presenter: PricePresenter,
    private val priceFormat: DecimalFormat,
    private val title: String,
) : BaseViewModelFragment<PriceViewState, PriceView, PriceCommands, PricePresenter>(deps), ActionListener {

    private var binding: TextInputBinding2? = null

    override fun layoutResId(): Int = R.layout.text_input_2

    override fun onViewInitialized() {
        val binding = TextInputBinding2.bind(view!!)
        this.binding = binding
        binding.textInputLayout.hint = title
        // TYPE_CLASS_NUMBER brings up a digits-only keyboard.
        binding.etInput.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etInput.doAfterTextChanged { text ->
            binding.textInputLayout.error = null
            // Non-digits are dropped first, so "1 500" gives 1500.0, while an empty field gives
            // null.
            presenter.updatePrice(text?.toString()?.filter(Char::isDigit)?.toDoubleOrNull())
        }
    }

    private val priceView = object : PriceView {
        override fun showPrice(price: Double) {
            binding?.etInput?.setText(priceFormat.format(price))
        }
    }

    override fun getViewMethods(): PriceView = priceView

    override fun getViewState(): PriceViewState = object : PriceViewState {}

    override fun onStop(): PriceCommands = object : PriceCommands {}

    /** The form found the price missing or below the minimum. */
    override fun onAction() {
        // The field's title doubles as the error text, and the text listener above clears it on
        // the next change.
        binding?.textInputLayout?.error = title
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once the binding is cleared, showPrice and onAction do nothing until a new view is
        // bound.
        binding = null
    }
}
