/*
 * Pushes a new list of card items into the fragment's offer adapter and logs whether that list
 * differs from the one already shown.
 */
package ru.syneren.youfix.ui.offer.card

import app.offer.card.CardItem

internal class UpdateOfferCardItems(private val fragment: OfferFragment,
                                   private val cardItems: List<CardItem>) {
    fun run() {
        // Uses list equality, so the check compares elements in order; the result is only logged,
        // and setList runs even when nothing changed.
        val wereCardItemsChanged = fragment.offerItemAdapter.getList() != cardItems
        fragment.logTag.debug("Are offerCardItems changed = $wereCardItemsChanged")
        fragment.offerItemAdapter.setList(cardItems)
    }
}
