/*
 * Turns each local offer change into an OfferCardViewState and emits it downstream. While doing so
 * it reads and updates the shared OfferPresenter, so its id, schema and payment link can change as
 * changes arrive.
 */
package app.offer.card

import app.offer.SyncStatus
import ip.offers.OfferChangesSource.SyncOfferChanges
import kotlinx.coroutines.flow.FlowCollector
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.OfferId

class MappedOfferStateCollector(
	private val downstream: FlowCollector<OfferCardViewState>,
	private val presenter: OfferPresenter,
) : FlowCollector<SyncOfferChanges> {
	// Turns a local offer change into a new view state; without a changed offer the current state is emitted.
	override suspend fun emit(value: SyncOfferChanges) {
		val nextState = value.changedOffer?.let { schema ->
			val resolvedOffer = schema.params.offer
			val syncStatus = schema.syncStatus
			// The presenter's global id and cached schema are updated only for a synced change
			// that carries an offer. Other changes leave them as they are.
			if (syncStatus == SyncStatus.SYNCED && resolvedOffer != null) {
				presenter.offerId = OfferId.Global(resolvedOffer.offerId)
				presenter.offerSchema = presenter.offerSchema?.copy(offer = resolvedOffer)
			}
			// If the change has no offer, the presenter's current offer is used, so actions and
			// labels are still rebuilt.
			val offer = resolvedOffer ?: presenter.offer
			// Actions are always built with role CLIENT. A cached payment link is reused;
			// otherwise a fetch is started with the schema updated above and awaited, which
			// suspends this emit. requireNotNull throws if communicationType is unset.
			presenter.store.state.copy(
				actions = presenter.remoteOfferFetchingStep(
					status = syncStatus,
					offer = offer,
					communicationType = requireNotNull(presenter.communicationType),
					role = UserRole.CLIENT,
					paymentLink = (presenter.paymentLink
						?: presenter.startPaymentLinkFetch(
							UserRole.CLIENT,
							presenter.offerSchema,
						).await()).link,
				),
				labels = presenter.syncStatusOf(syncStatus, offer),
			)
		} ?: run {
			// A change without a changed offer re-emits the unchanged current state.
			presenter.store.state
		}
		downstream.emit(nextState)
	}
}
