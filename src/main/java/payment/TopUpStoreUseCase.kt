package payment

import app.base.DataLoader

/**
 * Loads the redirect URL (a String) of the payment page for a top-up through a chosen payment store.
 */
interface TopUpStoreUseCase : DataLoader<String, TopUpStoreUseCase.Params> {

    data class Params(
        val paymentStoreName: String,
        val amount: Double,
        val email: String,
        val offerId: Int,
        val creationPrice: Double
    )

}
