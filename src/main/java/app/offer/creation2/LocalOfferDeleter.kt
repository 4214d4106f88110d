/*
 * Deletes a local offer identified by either a local or a global id.
 */
package app.offer.creation2

import ru.syneren.youfix.entity.offer.OfferId

interface LocalOfferDeleter {
  suspend fun delete(id: OfferId)
}
