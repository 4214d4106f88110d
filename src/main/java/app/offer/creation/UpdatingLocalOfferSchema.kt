/*
 * Contract for loading a locally stored offer together with its editing schema; null means no
 * offer was found.
 */
package app.offer.creation

import ru.syneren.youfix.entity.offer.CreationOfferSchema
import ru.syneren.youfix.entity.offer.LocalCreatedOffer
import ru.syneren.youfix.entity.offer.OfferId

interface UpdatingLocalOfferSchema {

    suspend fun getLocalOfferSchema(offerId: OfferId.Local): Result?

    data class Result(
        val offer: LocalCreatedOffer,
        val schema: CreationOfferSchema,
    )
}
