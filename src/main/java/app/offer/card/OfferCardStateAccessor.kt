/*
 * Returns a reference bound to a store's state property, so a caller can get or set it.
 */
package app.offer.card

import kotlin.reflect.KMutableProperty0

internal object OfferCardStateAccessor : (OfferStateStore) -> KMutableProperty0<OfferCardViewState> {
    override fun invoke(store: OfferStateStore): KMutableProperty0<OfferCardViewState> {
        return store::state
    }
}
