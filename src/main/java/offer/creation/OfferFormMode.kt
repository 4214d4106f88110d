/*
 * Selects whether an offer form creates, updates or clones an offer.
 */
package offer.creation

enum class OfferFormMode {
    CREATE,
    UPDATE,
    CLONE
}
