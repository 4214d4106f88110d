/*
 * Display side of the price form, called only with a non-null price.
 */
package app.offer.form

interface PriceView {
    fun showPrice(price: Double)
}
