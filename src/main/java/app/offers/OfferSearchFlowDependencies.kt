/*
 * Groups the services an offer search flow needs, including the work context, search use case,
 * change source, location, app scope, filter saver, user store and responds count.
 */
package app.offers

import app.base.AppCoroutineScope
import app.offers.search.OffersSearchFilterSaver
import app.user.state.UserStore
import ru.syneren.youfix.domain.location.GetLocation
import kotlin.coroutines.CoroutineContext

data class OfferSearchFlowDependencies(
    val workContext: CoroutineContext,
    val searchOffers: OffersSearchUseCase,
    val offerChangesSource: OfferInfoSource,
    val getLocation: GetLocation,
    val appScope: AppCoroutineScope,
    val updateOfferFilters: OffersSearchFilterSaver,
    val userDao: UserStore,
    val getRespondsLargeAmount: GetRespondsLargeAmount
)
