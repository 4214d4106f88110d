/*
 * Builds an offer search flow for each request by handing the shared dependencies, page size,
 * callback and filter to OfferSearchFlowImpl.
 */
package app.offers

import ru.syneren.youfix.entity.offer.OfferSearchFilter

class OfferSearchFlowFactoryImpl(
    private val dependencies: OfferSearchFlowDependencies
) : OfferSearchFlow.OfferSearchFlowFactory {
    override fun create(
        pageItemsLimit: Int,
        filter: OfferSearchFilter.Synced,
        onCallClick: (String) -> Unit
    ): OfferSearchFlow = OfferSearchFlowImpl(dependencies, pageItemsLimit, onCallClick, filter)
}
