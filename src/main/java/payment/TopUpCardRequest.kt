/*
 * Declares a card top-up loader: the amount, offer and creation price go in, and a payment token,
 * a merchant order id and the saved cards come out.
 */
package payment

import app.base.DataLoader
import payments2.SavedCard

interface TopUpCardRequest : DataLoader<TopUpCardRequest.Result, TopUpCardRequest.Params> {

    data class Result(
        val token: String,
        val merchantOrderId: String,
        val savedCards: List<SavedCard>
    )

    data class Params(
        val amount: Double,
        val offerId: Int,
        val creationPrice: Double
    )
}
