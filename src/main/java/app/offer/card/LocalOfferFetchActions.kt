/*
 * Builds offer actions from the schema's sync status, offer, selected communication type and role,
 * plus a link.
 */
package app.offer.card

import app.offer.PresentationOfferSchema
import offer.actions.OfferActions
import ru.syneren.youfix.entity.enums.UserRole

internal suspend fun OfferPresenter.localOfferFetchActions(schema: PresentationOfferSchema, role: UserRole): OfferActions {
    // The link comes from getTrackerOf when that is non-null; otherwise a payment link is
    // requested and awaited, which suspends.
    return remoteOfferFetchingStep(
        schema.syncStatus,
        schema.offer,
        schema.selectedCommunicationType,
        role,
        (getTrackerOf(this) ?: requestPaymentLink(role, schema).await()).link
    )
}
