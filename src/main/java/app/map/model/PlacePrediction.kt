package app.map.model

/**
 * One address suggestion of the place search: the place's id, its main line and the rest of its
 * address.
 */
data class PlacePrediction(
    val placeId: String,
    val placePrimaryText: String,
    val placeAddress: String
)
