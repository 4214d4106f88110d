/*
 * Shows card number, expiry and CVC inputs and attaches a validating text watcher to each. Every
 * field reports its validity to a CardFormState, which forwards each processing change to the
 * host's ProcessingListener. onAttach takes the listeners from the context, and onCreateView falls
 * back to the parent fragment for any still missing. onViewCreated then binds the views and wires
 * each field, and every setup method stores its watcher or view in the shared PaymentFormState.
 * Valid input moves focus from card number to expiry to CVC, Done on the CVC notifies the
 * ActionCallback, and collectRequisites reads the current text back into a BankCard.
 */
package com.wellanor.sdk.ui.payment_system.bankcard.requisites

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.wellanor.ui_kit.WellanorEditText
import com.wellanor.ui_kit.WellanorEditTextIcon
import java.util.Calendar
import java.util.GregorianCalendar
import app.payment.ActionCallback
import app.payment.BankCard
import app.payment.CardFormState
import app.payment.CardNumberFormatter
import app.payment.CardType
import app.payment.CardTypeTextWatcher
import app.payment.CodeInputStatus
import app.payment.CodeInputWatcher
import app.payment.ExpiryDateTextWatcher
import app.payment.ExpiryDateTextWatcher2
import app.payment.InputLengthWatcher
import app.payment.InputState
import app.payment.PaymentFormState
import app.payment.PaymentSystemBinder
import app.payment.ProcessingListener
import app.payment.ResultStatus
import app.payment.TimestampClock
import app.payment.hideKeyboard
import mx.youfix.client.R

class RequisitesFragment : Fragment() {

    private lateinit var requisitesState: CardFormState

    private lateinit var cardNumberInput: WellanorEditTextIcon
    private lateinit var expiryInput: WellanorEditText
    private lateinit var cvcInput: WellanorEditText
    /**
     * Both are set in onAttach by safe cast, so each is null when the context does not implement
     * its interface.
     */
    private var fillListener: ProcessingListener? = null
    private var nextListener: ActionCallback? = null

    /**
     * Shared by the three setup methods: each stores its watcher or view here, and each reads the
     * card type from inputState.
     */
    private var formState = PaymentFormState()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val parentFragment = parentFragment
        // Listeners may come from the host activity (onAttach) or from the parent fragment
        if (fillListener == null) {
            // Also throws when there is no parent fragment, because null fails the is-check. A
            // host that supplies neither listener fails at view creation.
            if (parentFragment !is ProcessingListener) {
                throw IllegalStateException("ParentFragment or Activity doesn't implement OnFillRequisitesInterface")
            }
            fillListener = parentFragment
        }
        if (nextListener == null) {
            if (parentFragment !is ActionCallback) {
                throw IllegalStateException("ParentFragment or Activity doesn't implement OnNextClickListener")
            }
            nextListener = parentFragment
        }
        return inflater.inflate(R.layout.fragment_requisites, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fillListener = context as? ProcessingListener
        nextListener = context as? ActionCallback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardNumberInput = view.findViewById(R.id.card_number_input)
        expiryInput = view.findViewById(R.id.expiry_date_input)
        cvcInput = view.findViewById(R.id.cvc_input)
        // Built before the setup calls because their validate() calls may invoke callbacks that
        // write to it. Each processing change is passed to fillListener if one is set.
        requisitesState = CardFormState { fillListener?.onProcessingChanged(it) }
        setupCardNumberInput()
        setupCvcInput()
        setupExpiryInput()
    }

    private fun setupCardNumberInput() {
        formState.cardIconView = cardNumberInput
        formState.updateCardIcon()
        // Each CardType the watcher detects goes to a PaymentSystemBinder over formState, through
        // the function-type cast below.
        CardTypeTextWatcher().also {
            cardNumberInput.addWatcher(it)
            @Suppress("UNCHECKED_CAST")
            it.listener = PaymentSystemBinder(formState) as (CardType) -> Unit
        }

        formState.cardNumberWatcher = CardNumberFormatter(cardNumberInput.input).also {
            cardNumberInput.addWatcher(it)
            // The longest card number the current type accepts.
            it.maxLength = formState.inputState.paymentSystems.max()
        }

        // The first callback marks the PAN present, moves focus to expiry and clears the error.
        // The second passes its flag straight to setHasPan. The third shows the invalid-number
        // error and clears the flag.
        formState.expiryWatcher = CodeInputWatcher(
            {
                requisitesState.setHasPan(true)
                expiryInput.requestFocus()
                cardNumberInput.hideError()
            },
            { hasClearButton ->
                requisitesState.setHasPan(hasClearButton)
                cardNumberInput.hideError()
            },
            {
                cardNumberInput.showError(getString(R.string.invalid_card_number))
                requisitesState.setHasPan(false)
            },
            intArrayOf(16)
        ).also { watcher ->
            cardNumberInput.addWatcher(watcher)
            // Replaces the starting length list of 16 with the current type's lengths. validate()
            // then checks the text already in the field against them.
            watcher.lengths = formState.inputState.paymentSystems
            watcher.validate()
        }.also {
            // The watcher comes from the also chain so the focus handler can read its state.
            cardNumberInput.input.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus -> onCardNumberFocusChange(it, hasFocus) }
        }
        cardNumberInput.input.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener onCardNumberEditorAction(actionId)
        }
    }

    /**
     * Expects expiry text shaped MM/YY. Without a slash, bankCardDate[1] throws
     * IndexOutOfBoundsException, and non-digit parts throw NumberFormatException. Calling it
     * before onViewCreated throws on the lateinit views.
     */
    fun collectRequisites(): BankCard {
        // Drops grouping spaces, so "1234 5678" becomes "12345678".
        val cardNumber = cardNumberInput.text.replace(" ", "")

        val bankCardDate = expiryInput.text.replace(" ", "").split("/")
        val month = bankCardDate[0]
        // Example: "03 / 27" becomes "03/27", which splits into month "03" and year "2027".
        val year = "20" + bankCardDate[1]
        val dateString = GregorianCalendar()
        val day = dateString.get(Calendar.DAY_OF_MONTH)
        // Moving to day 1 before changing month and year stops a lenient GregorianCalendar from
        // rolling over. On the 31st, setting February directly would spill into March.
        dateString.set(Calendar.DAY_OF_MONTH, 1)
        // Calendar months start at zero, so 03 becomes 2 (March); time stays at the current value
        // and the current day is kept, capped at the last day of that month.
        dateString.set(Calendar.MONTH, month.toInt() - 1)
        dateString.set(Calendar.YEAR, year.toInt())
        dateString.set(Calendar.DAY_OF_MONTH, minOf(day, dateString.getActualMaximum(Calendar.DAY_OF_MONTH)))
        val date = dateString.time

        val cvv = cvcInput.text

        val type = formState.inputState.let {
            // CardType.EMPTY is sent as null, and any other type is sent by its enum name.
            if (it == CardType.EMPTY) {
                null
            } else {
                it.name
            }
        }

        return BankCard(cardNumber, date, cvv, type)
    }

    /**
     * An unfinished number (state INPUT) is flagged only when focus leaves, so no error appears
     * mid-typing.
     */
    private fun onCardNumberFocusChange(watcher: CodeInputWatcher, hasFocus: Boolean) {
        if (!hasFocus && watcher.state == InputState.INPUT) {
            cardNumberInput.showError(getString(R.string.invalid_card_number))
        }
    }

    /**
     * Returning true consumes Next after moving focus to expiry. Any other action returns false,
     * so default IME handling runs.
     */
    private fun onCardNumberEditorAction(actionId: Int): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_NEXT) {
            expiryInput.input.requestFocus()
            true
        } else {
            false
        }
    }

    private fun setupExpiryInput() {
        formState.cvcState = ExpiryDateTextWatcher2(expiryInput.input, TimestampClock(System.currentTimeMillis())).also {
            expiryInput.addWatcher(it)
            it.cardType = formState.inputState
        }
        // The first callback clears the error, marks the date present and moves to the CVC only
        // while the expiry field has focus. The second clears the error and the flag. The third
        // shows the invalid-date error.
        val expiryWatcher = ExpiryDateTextWatcher(
            {
                expiryInput.hideError()
                requisitesState.setHasDate(true)
                if (expiryInput.hasFocus()) {
                    cvcInput.requestFocus()
                }
            },
            {
                expiryInput.hideError()
                requisitesState.setHasDate(false)
            },
            {
                expiryInput.showError(getString(R.string.invalid_expiry_date))
                requisitesState.setHasDate(false)
            },
            TimestampClock(System.currentTimeMillis())
        ).also {
            expiryInput.addWatcher(it)
        }
        formState.expiryState = expiryWatcher
        formState.refreshExpiry()

        // As with the card number, an incomplete date (ResultStatus.INPUT) is flagged only on
        // blur.
        expiryInput.input.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && expiryWatcher.resultStatus == ResultStatus.INPUT) {
                expiryInput.showError(getString(R.string.invalid_expiry_date))
            }
        }
        expiryInput.input.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener onExpiryEditorAction(actionId)
        }
    }

    private fun onExpiryEditorAction(actionId: Int): Boolean {
        // Next from expiry moves to the CVC and consumes the action.
        return if (actionId == EditorInfo.IME_ACTION_NEXT) {
            cvcInput.input.requestFocus()
            true
        } else {
            false
        }
    }

    private fun setupCvcInput() {
        // The second callback hides the error while the field has focus. Otherwise it shows an
        // empty-message error only if text was typed, so an untouched empty CVC stays unmarked.
        // Both callbacks keep hasCvc in step.
        formState.submitState = InputLengthWatcher(
            {
                cvcInput.hideError()
                requisitesState.hasCvc = true
            },
            {
                if (cvcInput.input.hasFocus()) {
                    cvcInput.hideError()
                } else if (cvcInput.input.text.isNotEmpty()) {
                    cvcInput.showError("")
                }
                requisitesState.hasCvc = false
            },
            intArrayOf(3)
        ).also { watcher ->
            cvcInput.addWatcher(watcher)
            // The starting length 3 is replaced by the card type's allowedLengths before
            // validate() checks the existing text.
            watcher.allowedLengths = formState.inputState.allowedLengths
            watcher.validate()
        }.also {
            cvcInput.input.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> onCvcFocusChange(it, hasFocus) }
            cvcInput.input.setOnEditorActionListener { _, actionId, _ -> onCvcEditorAction(actionId) }
        }
        // The CVC field is stored as formState.cardNumberField, and onCvcFocusChange reads its
        // text and sets its hint through that reference.
        formState.cardNumberField = cvcInput
        formState.applyMaxLength()
    }

    private fun onCvcFocusChange(watcher: InputLengthWatcher, hasFocus: Boolean) {
        // The hint shows formattedText only while the field has focus and is empty, and is cleared
        // otherwise. If cardNumberField were null, toString() would yield "null", which is not
        // empty, so that branch would be skipped.
        if (hasFocus && formState.cardNumberField?.text.toString().isEmpty()) {
            formState.cardNumberField?.input?.hint = formState.formattedText
        } else {
            formState.cardNumberField?.input?.hint = ""
        }
        // An incomplete CVC (state INPUT) gets the empty-message error when focus leaves.
        if (!hasFocus && watcher.state == CodeInputStatus.INPUT) {
            cvcInput.showError("")
        }
    }

    private fun onCvcEditorAction(actionId: Int): Boolean {
        // Done hides the keyboard and tells nextListener to proceed, while other actions fall
        // through to default handling.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard()
            nextListener?.perform()
            true
        } else {
            false
        }
    }
}
