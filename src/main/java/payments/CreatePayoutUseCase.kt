/*
 * Defines the payout loader contract: it takes the amount and payee fields in Params and yields
 * Unit.
 */
package payments

import app.base.DataLoader

interface CreatePayoutUseCase : DataLoader<Unit, CreatePayoutUseCase.Params> {
    data class Params(
        val amount: Double,
        val firstName: String,
        val lastName: String,
        val accountNumber: String,
        val bankName: String,
        val comment: String
    )
}
