/*
 * A fragment that shows one configurable text field, applies its settings when the view is
 * initialized and forwards every edit to the presenter. The settings drive the counter, the hint,
 * the keyboard type and the numbers in the length error messages. The binding exists only between
 * onViewInitialized and onDestroyView, so setText, showError and onAction need a live view.
 */
package app.ui.input

import android.text.Editable
import android.text.TextWatcher
import androidx.annotation.LayoutRes
import app.common.setHintWithFocus
import app.common.showError
import offer.creation.ComponentError.Text.Kind as ErrorKind
import app.offer.form.ActionListener
import app.offer.form.TextInputViewState as ErrorSink
import app.offer.form.TextInputEvents
import app.offer.form.TextInputPresenter
import app.offer.form.TextInputView as TextInputViewMethods
import app.listing.BaseViewModelFragment
import app.ui.binding.TextInputBinding2 as TextInputBinding
import mx.youfix.client.R
import android.text.InputType as AndroidInputType

class TextInputView(
    deps: BaseViewModelFragment.FragmentDependencies,
    override val presenter: TextInputPresenter,
    private val settings: TextInputSettings
) : BaseViewModelFragment<
    ErrorSink,
    TextInputViewMethods,
    TextInputEvents,
    TextInputPresenter
>(deps), ActionListener {

    @LayoutRes
    override fun layoutResId() = R.layout.text_input_2

    // Null outside the view's lifetime; reading binding then throws NullPointerException.
    private var _binding: TextInputBinding? = null
    private val binding get() = _binding!!
    private val listener : TextInputEvents = NoOpListener()

    // Setting text here also fires the TextWatcher below, which sends the value back through
    // presenter.updateText.
    private val textSink = object: TextInputViewMethods {
        override fun setText(s: String) {
            binding.etInput.setText(s)
        }
    }

    private var errorSink: ErrorSink = NoOpErrorSink()

    class NoOpListener : TextInputEvents
    class NoOpErrorSink: ErrorSink

    override fun onViewInitialized() {
        // view!! throws if no view exists yet.
        _binding = TextInputBinding.bind(view!!)
        binding.apply {
            textInputLayout.apply {
                isCounterEnabled = settings.withCounter
                counterMaxLength = settings.maxLength
                hint = settings.hint
            }
            etInput.apply {
                // For example, FLOAT becomes the number class plus the decimal flag, so input like
                // 2.5 is allowed. TEXT gives multi-line text with sentence capitalization.
                val newInputType = when (settings.inputType) {
                    InputType.TEXT -> AndroidInputType.TYPE_CLASS_TEXT or
                    AndroidInputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                    AndroidInputType.TYPE_TEXT_FLAG_MULTI_LINE
                    InputType.INT -> AndroidInputType.TYPE_CLASS_NUMBER
                    InputType.FLOAT -> AndroidInputType.TYPE_CLASS_NUMBER or
                    AndroidInputType.TYPE_NUMBER_FLAG_DECIMAL
                }
                inputType = newInputType
                // Reads the hint back from the layout, where it was just set from settings.hint,
                // so this must run after that assignment.
                setHintWithFocus(textInputLayout, textInputLayout.hint.toString())
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // A null Editable is sent as an empty string, so the presenter always
                        // receives non-null text.
                        presenter.updateText(s?.toString() ?: "")
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                }
                )
            }

        }
    }

    // For the length errors, the message includes the limit from settings; for example, a
    // maxLength of 50 is formatted into the max-length text as "50".
    fun showError(error: ErrorKind) {
        val etInput = binding.etInput
        val layout = binding.textInputLayout

        val string = when (error) {
            ErrorKind.MIN_LENGTH_ERROR -> fragment.getString(
                R.string.create_offer_min_lenght_error,
                settings.minLenght.toString()
            )

            ErrorKind.MAX_LENGTH_ERROR -> fragment.getString(
                R.string.create_offer_max_lenght_error,
                settings.maxLength.toString()
            )

            ErrorKind.CONTAINS_PHONE_NUMBER -> fragment.getString(
                R.string.phone_number_recognized_error,
            )
        }
        etInput.showError(layout, string)
    }

    // Shows an error whatever the current text is: text fields get the minimum-length message, and
    // numeric fields get their hint as the message.
    override fun onAction() {
        val etInput = binding.etInput
        val layout = binding.textInputLayout
        val string = when (settings.inputType) {
            InputType.TEXT -> fragment.getString(
                R.string.create_offer_min_lenght_error,
                settings.minLenght.toString()
            )

            InputType.INT,
            InputType.FLOAT -> settings.hint

        }
        etInput.showError(layout, string)
    }

    // Drops the binding after the superclass call so the destroyed view is no longer referenced.
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun getPresenter2(): TextInputPresenter {
        return presenter
    }

    // Returns the empty listener and does no other work.
    override fun onStop(): TextInputEvents {
        return listener
    }

    override fun getViewMethods(): TextInputViewMethods {
        return textSink
    }

    // Returns the empty error sink unless errorSink is reassigned.
    override fun getViewState(): ErrorSink {
        return errorSink
    }

}
