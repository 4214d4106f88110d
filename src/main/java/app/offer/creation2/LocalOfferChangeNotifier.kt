/*
 * Reports a local offer change by id; DeleteLocalOffer passes null after removal.
 */
package app.offer.creation2

import java.util.UUID
import ru.syneren.youfix.entity.offer.LocalCreatedOffer

interface LocalOfferChangeNotifier {
  fun notifyChanged(id: UUID, offer: LocalCreatedOffer?)
}
