/*
 * Contract for loading an update schema for an existing offer by its integer id.
 */
package app.offer.creation

import app.base.DataLoader
import ru.syneren.youfix.entity.offer.CreationOfferSchema

interface OfferUpdate : DataLoader<CreationOfferSchema.Update, OfferUpdate.Params> {
    data class Params (
        val offerId: Int
    )
}
