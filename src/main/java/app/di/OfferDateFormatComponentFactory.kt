package app.di

import dn.DateFormatter
import hv.DateFormatStyle
import hv.PriceFormatStyle
import jm.instance
import jm.n_2
import offersearch2.OfferItemMapper
import java.text.DecimalFormat

/**
 * Both dependencies are qualified bindings: the date formatter is tagged with day-month-year style
 * and the decimal format with integer price style.
 */
internal object OfferDateFormatComponentFactory : (n_2) -> OfferItemMapper.Factory{
    override fun invoke(context: n_2): OfferItemMapper.Factory {
        val dateFormatter = context.instance<DateFormatter>(DateFormatStyle.DAY_MONTH_YEAR)
        val format = context.instance<DecimalFormat>(PriceFormatStyle.PRICE_INTEGER_DISPLAYING)
        return OfferItemMapper.Factory(
            format,
            dateFormatter
        )
    }
}
