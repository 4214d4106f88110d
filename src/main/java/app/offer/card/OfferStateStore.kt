/*
 * Holds the card's current view state, which MappedOfferStateCollector copies to build new states.
 */
package app.offer.card

interface OfferStateStore {
	var state: OfferCardViewState
}
