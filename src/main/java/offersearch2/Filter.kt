/*
 * Holds the options chosen for the offer search: category, radius, the executor's address,
 * remoteness and default location. Category and address may be null.
 */
package offersearch2

import ru.syneren.youfix.domain.offers.filter.OffersSearchFilterData
import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.entity.offer.OfferSearchFilter

/**
 * Filter applied to the offers search.
 */
data class Filter(
    val categoryType: OfferSearchFilter.CategoryType?,
    val radius: OfferSearchFilter.Radius,
    val executorAddress: FullAddress?,
    val remotenessType: OfferSearchFilter.RemotenessType,
    val defaultLocation: OffersSearchFilterData.DefaultLocation,
) {
    /**
     * Lists all five fields by name in declaration order.
     */
    override fun toString(): String {
        return "Filter(categoryType=$categoryType, radius=$radius, executorAddress=$executorAddress, remotenessType=$remotenessType, defaultLocation=$defaultLocation)"
    }
}
