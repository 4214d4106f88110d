package app.offers.search

import ru.syneren.youfix.domain.offers.filter.OffersSearchFilterData

/**
 * The search filter a guest set (a signed-in user's filter lives on the server). One instance is
 * shared, so every screen reads what another saved.
 */
class OfferSearchFilterDao {

    @Volatile
    private var filter: OffersSearchFilterData? = null

    fun get(): OffersSearchFilterData? = filter

    fun save(filter: OffersSearchFilterData) {
        this.filter = filter
    }
}
