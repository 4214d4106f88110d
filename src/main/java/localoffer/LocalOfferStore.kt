/*
 * Holds at most one locally created offer in a mutable, nullable property.
 */
package localoffer

import ru.syneren.youfix.entity.offer.LocalCreatedOffer

interface LocalOfferStore {

    var offer: LocalCreatedOffer?
}
