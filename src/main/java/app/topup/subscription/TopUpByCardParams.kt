/*
 * Bundles what a card top-up needs: the user, email, amount in a currency, a token, a merchant
 * order id and the user's saved cards.
 */
package app.topup.subscription

import payments2.SavedCard
import java.util.Currency

data class TopUpByCardParams(
        val userId: Int,
        val email: String,
        val amount: Float,
        val currency: Currency,
        val token: String,
        val merchantOrderId: String,
        val savedCards: List<SavedCard>
)
