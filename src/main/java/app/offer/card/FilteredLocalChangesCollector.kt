/*
 * Collector that passes downstream only the offer changes whose id equals the given UUID and
 * silently drops all others.
 */
package app.offer.card

import ip.offers.OfferChangesSource.SyncOfferChanges
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

class FilteredLocalChangesCollector(
	private val downstream: FlowCollector<SyncOfferChanges>,
	private val uuid: UUID,
) : FlowCollector<SyncOfferChanges> {
	override suspend fun emit(value: SyncOfferChanges) {
		if (value.id == uuid) {
			downstream.emit(value)
		}
	}
}
