/*
 * Pairs an offer with its sync status and derives an id that is global when synced or no local id
 * exists, otherwise local.
 */
package app.offers

import app.offer.SyncStatus
import java.util.UUID
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.entity.offer.OfferId

data class OfferWithSyncStatus(val offer: Offer, val syncStatus: SyncStatus = SyncStatus.SYNCED, val localId: UUID? = null) {
    val offerId: OfferId
        get() = if (syncStatus == SyncStatus.SYNCED || localId == null) {
            OfferId.Global(offer.offerId)
        } else {
            OfferId.Local(localId)
        }
}
