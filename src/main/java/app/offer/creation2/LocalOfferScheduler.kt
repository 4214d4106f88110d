/*
 * Schedules creation or update work after a duration, or a retry, for an offer by id, and cancels
 * such work.
 */
package app.offer.creation2

import org.threeten.bp.Duration as Time
import java.util.UUID

interface LocalOfferScheduler {
  fun scheduleCreation(id: UUID, offerTitle: String, time: Time)
  fun scheduleUpdate(id: UUID, offerTitle: String, time: Time)
  fun scheduleRetry(id: UUID, offerTitle: String)
  fun cancel(id: UUID)
  fun cancelCreation(id: UUID)
  fun cancelSync(id: UUID)
}
