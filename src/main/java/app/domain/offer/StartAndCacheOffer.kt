/*
 * Contract for starting an offer by id and caching the result.
 */
package app.domain.offer

import app.base.DataLoader

interface StartAndCacheOffer : DataLoader<Unit, StartAndCacheOffer.Params> {
    data class Params(
        val offerId: Int,
    )
}
