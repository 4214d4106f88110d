package ru.syneren.youfix.ui.offer.card

import android.app.Dialog

private class ConditionalOfferOpenAction(
    private val flag: Boolean,
    private val fragment: OfferFragment,
    private val text: String
) : (Dialog) -> Unit {

    /**
     * When flag is false this does nothing, and the dialog is not dismissed either.
     */
    override fun invoke(dialog: Dialog) {
        if (flag) {
            fragment.openOffer(text)
        }
    }
}
