/*
 * Converts a price value into a price card row with a total and an optional cash payment, both
 * formatted through the given DecimalFormat after conversion to Double.
 */
package app.offer.card

import android.content.Context
import app.offer.PresentationListOfferComponent
import mx.youfix.client.R
import java.text.DecimalFormat

/**
 * A missing overall price shows the missed-price label; a null cachePaymentAmount leaves
 * cachePayment null.
 */
internal fun PresentationListOfferComponent.Value.PriceValue.asCardItem(context: Context, componentId: Int, format: DecimalFormat): CardItem.Price {
  return CardItem.Price(
      componentId,
      totalPrice = CardItem.Price.TotalPrice(
          value = overallPrice?.let { format.format(it.toDouble()) } ?: context.getString(R.string.offer_missed_price_label),
          title = context.getString(R.string.offer_card_task_cost)
      ),
      cachePayment = cachePaymentAmount?.let { format.format(it.toDouble()) },
      userRole = userRole
  )
}
