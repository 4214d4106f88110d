package app.offers.search

import kotlinx.coroutines.flow.MutableStateFlow
import ru.syneren.youfix.entity.offer.OfferSearchFilter

/**
 * The offer search filter in use: the search screens read and write it.
 */
interface CacheGatewayKey {
    val filter: MutableStateFlow<OfferSearchFilter>
}
