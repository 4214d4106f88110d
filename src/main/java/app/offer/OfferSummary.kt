/*
 * Minimal offer view: an id, a title and an ordering index.
 */
package app.offer

interface OfferSummary {
    val sortIndex: Int
    val id: Int
    val title: String
}
