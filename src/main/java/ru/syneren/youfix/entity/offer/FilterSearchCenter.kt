/*
 * Models the center point of an offer search filter as a serializable sealed hierarchy.
 * UserDefined groups the user-chosen variants, and AutoDefined wraps one of them and forwards its
 * description, location and visibility. Callers read the three abstract properties without knowing
 * which variant they hold.
 */
package ru.syneren.youfix.entity.offer

import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.map.Coordinate

@Serializable
sealed class FilterSearchCenter {

    @Serializable
    sealed class UserDefined : FilterSearchCenter() {

        @Serializable
        object MyLocation : UserDefined() {
            /**
             * MyLocation holds no coordinate or description of its own, so location is null here
             * even though the center is visible.
             */
            override val location: Coordinate? = null

            override val description: String? = null

            override val isVisibleToUser: Boolean = true
        }

        @Serializable
        data class DefaultLocation(
                override val location: Coordinate?,
                override val description: String?,
                override val isVisibleToUser: Boolean = true
        ) : UserDefined()

        @Serializable
        data class ConcreteAddress(
                override val location: Coordinate,
                override val description: String?
        ) : UserDefined() {
            /**
             * This getter has no backing field, so it always returns true and
             * kotlinx.serialization leaves it out of the encoded form.
             */
            override val isVisibleToUser: Boolean
                get() = true
        }

    }

    abstract val description: String?

    abstract val location: Coordinate?

    abstract val isVisibleToUser: Boolean

    /**
     * Delegates all properties to the wrapped user-defined center.
     */
    @Serializable
    data class AutoDefined(
            val value: UserDefined
    ) : FilterSearchCenter() {
        override val description: String?
            get() = value.description

        override val location: Coordinate?
            get() = value.location

        override val isVisibleToUser: Boolean
            get() = value.isVisibleToUser
    }

}
