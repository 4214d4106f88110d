/*
 * Amount state with two singleton cases and one case carrying an integer count.
 */
package app.offer.category

sealed class OfferAmountState : StaticHolder() {
	object Unspecified : OfferAmountState()
	object Unknown : OfferAmountState()
	data class LargeAmount(val count: Int) : OfferAmountState()
}
