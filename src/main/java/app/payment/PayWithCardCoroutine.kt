/*
 * Performs one bank-card payment by forwarding the stored payment details, card data and token to
 * the merchant repository's payWithBankCard with fixed binding return URLs.
 */
package app.payment

import nv.Result

class PayWithCardCoroutine(
    private val interactor: PaymentContext,
    private val token: String,
    private val details: PaymentCardData,
    private val cardData: LanguageResultHolder,
    private val bindOption: PaymentSource.CardSource<*>,
) {

    suspend operator fun invoke(): Result<PaymentResultData> {
        // The fixed return URLs are https on the host that ApiClient's card flows require, so they
        // pass its pre-request URL check. The generateToken flag comes from the selected card
        // source.
        return interactor.merchant.payWithBankCard(
            token = token,
            customer = details.customer,
            card = cardData,
            billingAddress = details.billingAddress,
            merchantOrder = details.merchantOrder,
            paymentData = details.paymentData,
            generateToken = bindOption.generateToken,
            returnUrls = ReturnUrls(
                success = "https://wellanor.com/binding/success",
                fail = "https://wellanor.com/binding/fail",
            )
        )
    }
}
