/*
 * Declares the loader that creates a respond for an offer by respond id, returning the phone
 * number, the respond and the remaining prematches count.
 */
package app.calnolin

import app.base.DataLoader
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.offer.Offer

interface CreateRespondUseCase : DataLoader<CreateRespondUseCase.Result, CreateRespondUseCase.Params> {

    data class Params(
        val offer: Offer,
        val respondId: Int
    )

    data class Result(
        val phoneNumber: String,
        val respond: Respond,
        val remainingPrematchesCount: Int
    )
}
