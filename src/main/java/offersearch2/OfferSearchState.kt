/*
 * Defines the states of the offer search screen: idle, waiting for input with default address
 * actions, or showing place predictions.
 */
package offersearch2

import app.map.model.PlacePrediction

sealed class OfferSearchState {
    object Idle : OfferSearchState()
    data class AwaitUserInput(val defaultPlaces: Set<AddressAction>) : OfferSearchState()
    data class Places(
        val places: List<PlacePrediction>,
    ) : OfferSearchState()
}
