/*
 * Each payment call takes the session token, the customer, the merchant order, the payment data
 * and the return URLs. It answers a Result that is either a PaymentResultData (the transaction id
 * plus a redirect page, which may be null) or a Failure.
 */
package app.payment

import nv.Result

/** The payments of the gateway: by card, by a stored card's token, by PayPal, and the methods offered. */
interface PaymentRepository2 {

    suspend fun payWithCardToken(
        token: String,
        customer: Customer,
        cardNumber: String,
        cardToken: String,
        billingAddress: CardFormData?,
        merchantOrder: MerchantOrderInput,
        paymentData: PaymentData2,
        returnUrls: ReturnUrls
    ): Result<PaymentResultData>

    suspend fun payWithPayPal(
        token: String,
        customer: Customer,
        email: String,
        merchantOrder: MerchantOrderInput,
        paymentData: PaymentData2,
        returnUrls: ReturnUrls
    ): Result<PaymentResultData>

    /**
     * The card parameter accepts any LanguageResultHolder subtype, such as BindingInputData, so
     * every entry screen's card data fits one call.
     */
    suspend fun <T : LanguageResultHolder> payWithBankCard(
        token: String,
        customer: Customer,
        card: T,
        billingAddress: CardFormData?,
        merchantOrder: MerchantOrderInput,
        paymentData: PaymentData2,
        generateToken: Boolean,
        returnUrls: ReturnUrls
    ): Result<PaymentResultData>

    /**
     * The list comes back as PaymentSystem values, not the raw method type strings.
     */
    suspend fun getAvailablePaymentMethods(token: String): Result<List<PaymentSystem>>
}
