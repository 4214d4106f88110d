/*
 * Display operations for offer creation: loading, a date picker with an optional config, errors,
 * closing, and a price summary.
 */
package offer.creation

import app.offer.mode.OfferAction2 as SelectTimePeriodAction

interface CreationOfferView {
    fun showLoading()

    fun showDatePicker(config: SelectTimePeriodAction?)

    fun showError()

    fun close()

    fun showPrice(itemsCount: Int, range: Float, formattedAmount: String)
}
