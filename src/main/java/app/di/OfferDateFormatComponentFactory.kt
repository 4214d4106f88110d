/*
 * Builds an OfferItemMapper.Factory from a date formatter and a decimal format, each picked from
 * Kodein by a tag rather than by type alone.
 */
package app.di

import org.threeten.bp.format.DateTimeFormatter as DateFormatter
import app.offer.format.DateTimePattern as DateFormatStyle
import app.offer.format.PriceInputType as PriceFormatStyle
import org.kodein.di.instance
import org.kodein.di.DirectDI
import offersearch2.OfferItemMapper
import java.text.DecimalFormat

internal object OfferDateFormatComponentFactory : (DirectDI) -> OfferItemMapper.Factory{
    override fun invoke(context: DirectDI): OfferItemMapper.Factory {
        // The tag chooses among several bindings of the same type. DateTimePattern and
        // PriceInputType are imported under aliases.
        val dateFormatter = context.instance<DateFormatter>(DateFormatStyle.DAY_MONTH_YEAR)
        val format = context.instance<DecimalFormat>(PriceFormatStyle.PRICE_INTEGER_DISPLAYING)
        // The decimal format is passed before the date formatter, which is the reverse of the
        // lookup order.
        return OfferItemMapper.Factory(
            format,
            dateFormatter
        )
    }
}
