/*
 * Adds a completion call that skips the status check.
 */
package app.offer.complete

interface CompleteOfferContract: CompleteOfferActions {

    fun completeOfferImmediately()
}
