/*
 * Maps a domain LocalCreatedOffer to its database row, turning the Params subtype into an action
 * flag plus a signature that only Create params carry.
 */
package app.data.localoffer

import app.offer.db.toDbOfferComponent
import ru.syneren.youfix.data.db.template.DbOfferComponents
import ru.syneren.youfix.entity.offer.LocalCreatedOffer

/**
 * For Update params creationSchemaSig is stored as null, and each component is converted one by
 * one and wrapped in DbOfferComponents.
 */
fun LocalCreatedOffer.toLocalOfferDraft(): DbLocalCreatedOffer {
    return DbLocalCreatedOffer(
        id = this.localId,
        categoryId = this.categoryId,
        createdAt = this.createdAt,
        action = when (this.params) {
            is LocalCreatedOffer.Params.Create -> DbLocalCreatedOffer.OfferAction.CREATE
            is LocalCreatedOffer.Params.Update -> DbLocalCreatedOffer.OfferAction.UPDATE
        },
        creationSchemaSig = (this.params as? LocalCreatedOffer.Params.Create)?.sig,
        offer = this.params.offer,
        syncStatus = this.syncStatus,
        chooseCommunicationTypeComponent = this.chooseCommunicationTypeComponent,
        components = DbOfferComponents(this.components.map { component -> component.toDbOfferComponent() }),
        error = this.error
    )
}
