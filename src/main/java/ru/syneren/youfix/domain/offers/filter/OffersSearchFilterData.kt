/*
 * Models the offer-search filter settings so they can be serialized with kotlinx.serialization:
 * the radius bounds and chosen value, the category and remoteness choices, an optional executor
 * address, a fallback default location and where the search is centred. SearchCenter is a sealed
 * hierarchy, and each subclass is written under its SerialName, so a stored filter decodes back to
 * the same variant.
 */
package ru.syneren.youfix.domain.offers.filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.entity.offer.OfferSearchFilter

@Serializable
data class OffersSearchFilterData constructor(
    val radius: Radius,
    val categoryType: OfferSearchFilter.CategoryType,
    val remotenessType: OfferSearchFilter.RemotenessType,
    val searchCenter: SearchCenter,
    val executorAddress: FullAddress?,
    val defaultLocation: DefaultLocation
) {

    @Serializable
    data class Radius(
        val min: Int,
        val max: Int,
        val value: Int
    )

    @Serializable
    data class DefaultLocation(
        val location: Coordinate,
        val description: String?
    )

    @Serializable
    sealed class SearchCenter {
        abstract val location: Coordinate?
        abstract val description: String?

        @Serializable
        @SerialName("track")
        object MyLocation : SearchCenter() {
            // The tracked-location and no-centre variants carry no coordinate or description of
            // their own, so both properties are fixed to null.
            override val location: Coordinate? = null
            override val description: String? = null
        }

        @Serializable
        @SerialName("none")
        object None : SearchCenter() {
            override val location: Coordinate? = null
            override val description: String? = null
        }

        @Serializable
        @SerialName("default")
        data class DefaultLocation(
            override val location: Coordinate?,
            override val description: String?
        ) : SearchCenter()

        /**
         * Unlike the default variant, a concrete address must always carry a non-null coordinate.
         */
        @Serializable
        @SerialName("concrete")
        data class ConcreteAddress(
            override val location: Coordinate,
            override val description: String?
        ) : SearchCenter()
    }
}
