/*
 * Screen contract that adds a callback receiving the selected offer id.
 */
package app.offer.category

interface OfferNotCompletedView : BaseView {
    val onOfferIdSelected: (Int) -> Unit
}
