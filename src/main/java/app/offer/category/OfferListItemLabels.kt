/*
 * Holds up to two optional labels for a list item; both default to null.
 */
package app.offer.category

data class OfferListItemLabels(val firstLabel: StaticHolder? = null, val secondLabel: StaticHolder? = null) {
}
