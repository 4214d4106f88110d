package app.price

import app.offer.format.priceIntegerPattern

/**
 * What a price typed into a price field may look like.
 */
object PriceInputPattern {
    /** A whole price after the peso sign, as the integer editing format writes it. */
    fun default(): Regex = priceIntegerPattern
}
