package methods

import app.payment.CardFormData
import app.payment.Customer
import dh.CustomerInfo
import app.payment.MerchantOrderInput
import app.payment.PaymentData2
import app.payment.PaymentSystem
import java.io.Serializable

/**
 * A way to pay that the host app hands the payment SDK's screens (its merchant, customer, order and amount);
 * [paymentMethod] is the gateway's payment system it needs (the gateway lists the ones it offers).
 */
sealed class PaymentMethod(
    val merchantName: String,
    val customer: CustomerInfo,
    val merchantOrder: MerchantOrderInput,
    val paymentData: PaymentData2,
    val billingAddress: CardFormData?,
) : Serializable {
    abstract val paymentMethod: PaymentSystem
}

/** Paying with a card whose data is typed in. */
class BankCardPayment(merchantName: String, customer: CustomerInfo, merchantOrder: MerchantOrderInput, paymentData: PaymentData2, billingAddress: CardFormData? = null) :
    PaymentMethod(merchantName, customer, merchantOrder, paymentData, billingAddress) {
    override val paymentMethod get() = PaymentSystem.BANK_CARD
}

/** Paying through PayPal. */
class PayPalPayment(merchantName: String, customer: CustomerInfo, merchantOrder: MerchantOrderInput, paymentData: PaymentData2, billingAddress: CardFormData? = null) :
    PaymentMethod(merchantName, customer, merchantOrder, paymentData, billingAddress) {
    override val paymentMethod get() = PaymentSystem.PAY_PAL
}

/** Paying with a card stored earlier: the gateway's token of each card and its last four digits. */
class TokenPayment(merchantName: String, customer: CustomerInfo, merchantOrder: MerchantOrderInput, paymentData: PaymentData2, billingAddress: CardFormData? = null, val cards: List<TokenCard>) :
    PaymentMethod(merchantName, customer, merchantOrder, paymentData, billingAddress) {
    override val paymentMethod get() = PaymentSystem.BANK_CARD

    class TokenCard(val cardAccount: TokenCardAccount) : Serializable

    class TokenCardAccount(val token: String, val last4: String) : Serializable
}

/** The customer as the gateway's payment requests carry it (the customer's id and e-mail). */
fun CustomerInfo.toCustomer() = Customer(id, email, null, null, null, null, null)
