package app.offers.search

import ru.syneren.youfix.entity.offer.OfferSearchFilter

/**
 * Loads the offer search filter anew; whether the location permission is granted decides the
 * default search center.
 */
fun interface GetOffersSearchFilterUseCase {
    suspend operator fun invoke(isLocationPermissionGranted: Boolean): OfferSearchFilter
}
