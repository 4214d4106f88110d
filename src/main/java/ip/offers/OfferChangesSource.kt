/*
 * Exposes a flow of offer changes, each with an offer id and a changed offer that may be null.
 */
package ip.offers

import kotlinx.coroutines.flow.Flow
import ru.syneren.youfix.entity.offer.LocalCreatedOffer
import java.util.UUID

interface OfferChangesSource {
    fun observeChanges(): Flow<SyncOfferChanges>

    data class SyncOfferChanges(
        val id: UUID,
        val changedOffer: LocalCreatedOffer?
    )
}
