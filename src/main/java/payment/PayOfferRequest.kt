/*
 * Declares a loader that pays an offer by id and amount, returning Success.
 */
package payment

import app.base.DataLoader
import ru.syneren.youfix.api.model.Success

interface PayOfferRequest : DataLoader<Success, PayOfferRequest.Params> {

    data class Params(
        val offerId: Int,
        val amount: Double
    )
}
