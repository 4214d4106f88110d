package app.offer.complete

/**
 * Completion started by the user; the contracts extending it add the ways to complete.
 */
interface CompleteOfferActions {
    fun completeOffer()
}
