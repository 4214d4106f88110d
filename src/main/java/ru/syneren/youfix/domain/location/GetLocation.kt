/*
 * Suspending lookup of the current coordinate, with an exception type for failed lookups.
 */
package ru.syneren.youfix.domain.location

import ru.syneren.youfix.entity.map.Coordinate

interface GetLocation {

    class UnableToReceiveCurrentLocation(override val cause: Throwable) : Exception()

    suspend fun getCurrentLocation(): Coordinate
}
