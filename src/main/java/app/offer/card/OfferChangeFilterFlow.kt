/*
 * A flow that passes on from its source only changes to the given offer. Each collection collects
 * the source through an OfferChangeFilterCollector that wraps the downstream collector.
 */
package app.offer.card

import app.offers.OfferInfoSource.OfferInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.syneren.youfix.entity.offer.Offer

class OfferChangeFilterFlow(
    private val source: Flow<OfferInfo>,
    private val offer: Offer
) : Flow<OfferInfo> {
    override suspend fun collect(collector: FlowCollector<OfferInfo>) {
        source.collect(OfferChangeFilterCollector(collector, offer))
    }
}
