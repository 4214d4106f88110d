/*
 * The labels shown on an offer, either a sync status or a set of static labels.
 */
package app.offer.card

import app.offer.SyncStatus
import app.offer.category.StaticHolder

sealed class OfferLabelsState {
    data class Sync(val syncStatus: SyncStatus) : OfferLabelsState()
    data class Common(val offerLabels: Set<StaticHolder>) : OfferLabelsState()
}
