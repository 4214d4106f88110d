package app.offers.search

/**
 * Tells whether the device's location settings let the app get a location.
 */
interface LocationChecker {
    suspend fun isLocationEnabled(): Boolean
}
