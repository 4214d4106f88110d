/*
 * Declares callbacks for offer selection and text changes, with a Factory that builds them for a
 * coroutine scope and an OfferNotCompletedView.
 */
package app.offer.category

import kotlinx.coroutines.CoroutineScope
import ru.syneren.youfix.entity.offer.Offer

interface OfferActions2 {

    fun onOfferSelected(offer: Offer)

    fun onTextChanged(text: String)

    fun interface Factory {
        fun create(
            coroutineScope: CoroutineScope,
            view: OfferNotCompletedView,
        ): OfferActions2
    }
}
