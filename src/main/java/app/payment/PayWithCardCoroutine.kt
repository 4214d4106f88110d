package app.payment

import nv.Result

class PayWithCardCoroutine(
    private val interactor: PaymentCardInteractorImpl,
    private val token: String,
    private val details: PaymentCardData,
    private val cardData: LanguageResultHolder,
    private val bindOption: PaymentSource.CardSource<*>,
) {

    suspend operator fun invoke(): Result<PaymentResponse> {
        // The return URLs must be https on exactly the host that ApiClient checks. Any other host
        // makes payWithBankCard return InvalidUrl without calling the API.
        return interactor.repository.payWithBankCard(
            token = token,
            customer = details.customer,
            card = cardData,
            billingAddress = details.billingAddress,
            merchantOrder = details.merchantOrder,
            paymentData = details.paymentData,
            generateToken = bindOption.generateToken,
            returnUrls = RedirectUrls(
                success = "https://wellanor.com/binding/success",
                fail = "https://wellanor.com/binding/fail",
            )
        )
    }
}
