/*
 * Turns a stored offer row and its attachments into the domain LocalCreatedOffer. Scalar fields
 * are copied from the row, and the stored action picks create or update params.
 */
package app.data.localoffer

import app.offer.db.toCreationOfferComponent
import ru.syneren.youfix.entity.offer.LocalCreatedOffer

fun LocalOfferWithAttachments.toLocalCreatedOffer(): LocalCreatedOffer {
    return with(localCreatedOffer) {
        LocalCreatedOffer(
            localId = id,
            createdAt = createdAt,
            categoryId = categoryId,
            syncStatus = syncStatus,
            params = when (action) {
                DbLocalCreatedOffer.OfferAction.CREATE -> {
                    // A CREATE row must carry a creation schema signature, and an UPDATE row must
                    // carry an offer. requireNotNull throws IllegalArgumentException when the
                    // value that the action needs is null.
                    LocalCreatedOffer.Params.Create(requireNotNull(creationSchemaSig), offer)
                }
                DbLocalCreatedOffer.OfferAction.UPDATE -> {
                    LocalCreatedOffer.Params.Update(requireNotNull(offer))
                }
            },
            components = components.components.map {
                // Attachments come from the outer LocalOfferWithAttachments receiver, named
                // explicitly because with() puts the row in scope.
                it.toCreationOfferComponent(this@toLocalCreatedOffer.attachments)
            },
            chooseCommunicationTypeComponent = chooseCommunicationTypeComponent,
            error = error,
        )
    }
}
