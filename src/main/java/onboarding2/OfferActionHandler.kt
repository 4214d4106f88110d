/*
 * Contract for reacting to an offer action, such as creating an offer.
 */
package onboarding2

import app.offer.mode.OfferAction2

interface OfferActionHandler {

    suspend fun handle(kind: OfferAction2)
}
