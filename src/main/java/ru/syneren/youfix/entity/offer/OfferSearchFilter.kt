/*
 * Models the offer search filter as a sealed hierarchy: an Initial state that fills every field
 * with defaults, and Synced states that are either Empty or a complete Success2. Every variant
 * exposes the same four abstract properties, so callers can read category, remoteness, radius and
 * executor address without first checking which state they hold.
 */
package ru.syneren.youfix.entity.offer

import kotlinx.serialization.Serializable
import ru.syneren.youfix.domain.offers.filter.OffersSearchFilterData
import ru.syneren.youfix.entity.model.address.FullAddress

@Serializable
sealed class OfferSearchFilter {
    abstract val categoryType: CategoryType
    abstract val remotenessType: RemotenessType
    abstract val radius: Radius?
    abstract val executorAddress: FullAddress?

    @Serializable
    data class Initial(
            override val categoryType: CategoryType = CategoryType.ALL_TASKS,
            override val remotenessType: RemotenessType = RemotenessType.ALL,
            override val radius: Radius? = null,
            override val executorAddress: FullAddress? = null,
            val defaultLocation: OffersSearchFilterData.DefaultLocation? = null
    ) : OfferSearchFilter()

    @Serializable
    sealed class Synced : OfferSearchFilter() {

        // Empty reports the same values as a default-constructed Initial, but it carries no
        // default location.
        object Empty : Synced() {
            override val categoryType: CategoryType
                get() = CategoryType.ALL_TASKS
            override val remotenessType: RemotenessType
                get() = RemotenessType.ALL

            override val radius: Radius?
                get() = null

            override val executorAddress: FullAddress?
                get() = null
        }

        // Unlike Initial, Success2 requires a non-null radius and default location, so a synced
        // filter always has a search area.
        data class Success2(
                override val categoryType: CategoryType,
                override val remotenessType: RemotenessType,
                override val radius: Radius,
                override val executorAddress: FullAddress?,
                val defaultLocation: OffersSearchFilterData.DefaultLocation
        ) : Synced()
    }

    @Serializable
    enum class CategoryType {
        OWN_TASKS,
        ALL_TASKS
    }

    @Serializable
    enum class RemotenessType {
        REMOTE,
        LOCAL,
        ALL
    }

    /**
     * Groups the chosen value with its min and max bounds and its search center, so they are
     * serialized together as one object.
     */
    @Serializable
    data class Radius(
            val min: Int,
            val max: Int,
            val value: Int,
            val center: FilterSearchCenter
    )
}
