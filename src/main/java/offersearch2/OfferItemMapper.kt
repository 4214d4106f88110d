/*
 * Turns OffersListItem values into the display rows of OfferAdapter. It formats the price with a
 * shared DecimalFormat and the creation date with a shared formatter, and styles labels with the
 * given Context. When there is no price it shows a localized missing-price label. Factory holds
 * the two formatters and builds one mapper for each Context passed to create.
 */
package offersearch2

import android.content.Context
import org.threeten.bp.format.DateTimeFormatter as DateFormatter
import app.offer.category.toLabelStyle
import mx.youfix.client.R
import java.text.DecimalFormat

class OfferItemMapper(
    private val context: Context,
    private val priceFormat: DecimalFormat,
    private val createdAtDateTimeFormatter: DateFormatter,
) {

    /**
     * Loaded only when the first item without a price is mapped. The lazy is not synchronized, so
     * it may be computed more than once if mappers run on several threads.
     */
    private val missedPriceLabel by lazy(LazyThreadSafetyMode.NONE) {
        context.getString(R.string.offer_missed_price_label)
    }

    /**
     * Id, location, title, description, image URL and the call click handler pass through
     * unchanged. Only price, date and labels are converted.
     */
    fun map(item: OffersListItem): OfferAdapter.Item = with(item) {
        OfferAdapter.Item(
            id = id,
            price = price?.let { priceFormat.format(it) } ?: missedPriceLabel,
            location = location,
            date = createdAtDateTimeFormatter.format(date),
            title = title,
            description = description,
            imageUrl = imageUrl,
            labels = OfferAdapter.Item.Labels(
                firstLabel = labels.firstLabel?.toLabelStyle(context),
                secondLabel = labels.secondLabel?.toLabelStyle(context)
            ),
            onCallClick = onCallClick
        )
    }

    class Factory(
        private val priceFormat: DecimalFormat,
        private val createdAtDateTimeFormatter: DateFormatter,
    ) {

        /**
         * Each call returns a new mapper that reuses the same formatter instances.
         */
        fun create(context: Context): OfferItemMapper {
            return OfferItemMapper(
                context = context,
                priceFormat = priceFormat,
                createdAtDateTimeFormatter = createdAtDateTimeFormatter
            )
        }
    }
}
