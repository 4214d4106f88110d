package app.domain.offer

import app.base.DataLoader
import app.offer.PresentationOfferSchema
import java.util.UUID

/**
 * Shows an offer made on the device and not yet on the server; null when no such offer is kept.
 */
interface OfferChangesSource : DataLoader<PresentationOfferSchema?, OfferChangesSource.OfferChange> {
    data class OfferChange(val localId: UUID)
}
