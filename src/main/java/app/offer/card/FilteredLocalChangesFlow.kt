package app.offer.card

import ip.offers.OfferChangesSource.SyncOfferChanges
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

// Passes on only the changes whose id matches the given one.
class FilteredLocalChangesFlow(
	private val upstream: Flow<SyncOfferChanges>,
	private val uuid: UUID,
) : Flow<SyncOfferChanges> {
	/**
	 * Filtering happens per collection, so each collector gets its own filter over the shared
	 * upstream.
	 */
	override suspend fun collect(collector: FlowCollector<SyncOfferChanges>) {
		upstream.collect(FilteredLocalChangesCollector(collector, uuid))
	}
}
