/*
 * Derives the labels state from the schema's sync status and offer through syncStatusOf.
 */
package app.offer.card

import app.offer.PresentationOfferSchema

internal suspend fun OfferPresenter.fetchTemplateLabels(schema: PresentationOfferSchema): OfferLabelsState {
    return syncStatusOf(schema.syncStatus, schema.offer)
}
