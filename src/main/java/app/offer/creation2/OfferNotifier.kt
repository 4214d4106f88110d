/*
 * Shows or cancels notifications for an offer, keyed by id, warning either of a pending deletion
 * or of a sending error.
 */
package app.offer.creation2

import java.util.UUID

interface OfferNotifier {
  data class Notification(val id: UUID, val offerTitle: String, val kind: Kind) {
    enum class Kind {
      OFFER_WILL_BE_DELETED,
      ERROR_OCCURRED_WHILE_SENDING_TASK
    }
  }

  fun notify2(notification: Notification)
  fun cancelNotification(id: UUID)
}
