/*
 * Flow that maps upstream offer changes into view states by collecting them through a
 * MappedOfferStateCollector bound to the presenter. Nothing runs until it is collected.
 */
package app.offer.card

import ip.offers.OfferChangesSource.SyncOfferChanges
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedOfferStateFlow(
	private val upstream: Flow<SyncOfferChanges>,
	private val presenter: OfferPresenter,
) : Flow<OfferCardViewState> {
	override suspend fun collect(collector: FlowCollector<OfferCardViewState>) {
		upstream.collect(
			MappedOfferStateCollector(
				downstream = collector,
				presenter = presenter,
			)
		)
	}
}
