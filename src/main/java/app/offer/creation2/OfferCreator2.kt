/*
 * Single entry point for submitting a local offer to be created.
 */
package app.offer.creation2

import ru.syneren.youfix.entity.offer.LocalCreatedOffer

interface OfferCreator2 {
    suspend operator fun invoke(offerToCreate: LocalCreatedOffer)
}
