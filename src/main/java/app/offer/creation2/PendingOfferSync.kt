/*
 * Syncs an offer again, given the previous attempt's id, its creation time and its title.
 */
package app.offer.creation2

import org.threeten.bp.ZonedDateTime as DateTime
import java.util.UUID

interface PendingOfferSync {
  suspend fun sync(previousTryId: UUID, createdAt: DateTime, offerTitle: String)
}
