package ru.syneren.youfix.ui.topup.balance

import android.net.Uri
import payments2.PaymentMethod
import payments2.SavedCard
import ru.syneren.youfix.domain.payments.DeferredPaymentMethod
import ru.syneren.youfix.entity.model.User
import java.util.Currency

/**
 * The top-up screen's router (the screen itself): back to the offer, close, or show a receipt.
 */
interface TopUpView {
    fun backToOffer()
    fun close()
    fun openPdf(uri: Uri)

    /** What the presenter keeps and the screen shows. */
    interface ViewState {
        var balance: User.Balance?
        var email: String?
        var isLoadingShown: Boolean
        var availableTopUpMethodsState: AvailableTopUpMethods
        var isScreenAvailable: Boolean
        var deferredPaymentMethod: DeferredPaymentMethod?
        var selectedTopUpMethod: PaymentMethod?
    }

    /** What the presenter asks of the screen. */
    interface Actions {
        fun showDeferredPaymentMethods(methods: List<DeferredPaymentMethod>)
        fun openTopUpWebView(url: String)
        fun startPayment(params: PaymentParams)
        fun showInputError(error: InputError)
        fun setAmount(amount: String)
    }

    /** The action the main button runs. */
    enum class ButtonState { RELOAD_METHODS, TOP_UP, NON }

    /** The fields a top-up checks. */
    enum class InputError { AMOUNT, EMAIL, TOPUP_METHOD }

    /** A card payment to start in the payment SDK, with the user's saved cards. */
    data class PaymentParams(
        val userId: Int,
        val email: String,
        val amount: Double,
        val currency: Currency,
        val token: String,
        val merchantOrderId: String,
        val savedCards: List<SavedCard>
    )

    /**
     * The methods offered: loading, loaded (with whether every field is valid), or unavailable
     * (when the request failed, shouldShowToolbar, the button reloads them).
     */
    sealed class AvailableTopUpMethods {
        abstract val areMethodsVisible: Boolean
        abstract val isEmptyTextVisible: Boolean
        abstract val methods: Set<PaymentMethod>
        abstract val buttonState: ButtonState

        object Loading : AvailableTopUpMethods() {
            override val areMethodsVisible get() = false
            override val isEmptyTextVisible get() = false
            override val methods get() = emptySet<PaymentMethod>()
            override val buttonState get() = ButtonState.NON
        }

        data class Loaded(val paymentMethods: Set<PaymentMethod>, val isAllFieldsValid: Boolean) : AvailableTopUpMethods() {
            override val areMethodsVisible get() = true
            override val isEmptyTextVisible get() = paymentMethods.isEmpty()
            override val methods get() = paymentMethods
            override val buttonState get() = ButtonState.TOP_UP
        }

        data class Unavailable(val shouldShowToolbar: Boolean) : AvailableTopUpMethods() {
            override val areMethodsVisible get() = false
            override val isEmptyTextVisible get() = true
            override val methods get() = emptySet<PaymentMethod>()
            override val buttonState get() = if (shouldShowToolbar) ButtonState.RELOAD_METHODS else ButtonState.NON
        }
    }
}
