/*
 * Navigation contract that opens offer creation with the given starting parameters.
 */
package app.offer.category

import ru.syneren.youfix.ui.offer.creation.CreateOfferParams

interface CreateOfferNavigator {
    fun showCreateOffer(startData: CreateOfferParams)
}
