/*
 * Turns a raw Item into the OwnOfferItem that a list row shows. Once the warranty has started, the
 * title gets a leading warranty icon. The price is formatted, or replaced with a missing-price
 * label when it is null. The status text comes from the warranty state through the shared date
 * formatter, and each optional action gets a localized label. Both formatters are injected and
 * reused for every item, and each call needs a Context for strings and drawables.
 */
package app.offers.list

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ImageSpan
import app.offer.category.statusText
import app.offers.list.OwnOfferItem.Status
import mx.youfix.client.R
import ru.syneren.youfix.entity.enums.UserRole
import java.text.DecimalFormat
import org.threeten.bp.format.DateTimeFormatter as DateFormatter

class OfferItemMapper(
    private val priceFormat: DecimalFormat,
    private val warrantyExpirationDateFormatter: DateFormatter,
) {

    fun toOwnOfferItem(context: Context, item: Item): OwnOfferItem {
        val title = if (item.isWarrantyStarted) {
            // Warranty icon placed in front of the title
            val str = SpannableStringBuilder().apply {
                // A one-character placeholder comes first, because the ImageSpan over range 0..1
                // draws the icon in place of that character.
                append(" ")
                setSpan(
                    ImageSpan(context, R.drawable.ic_warranty_orange),
                    0,
                    1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The second space separates the icon from the text. For example, the title "Fix
                // sink" becomes placeholder, space, "Fix sink": ten characters in all.
                append(" ")
                append(item.title)
            }
            // Copied into an immutable SpannedString, so the row holds a fixed copy of the
            // builder's text and span.
            SpannedString(str)
        } else {
            item.title
        }
        // A price of 1500.0 goes through priceFormat, while a null price shows the missing-price
        // string. Null address, offer and actions stay null in the row.
        return OwnOfferItem(
            id = item.id,
            title = title,
            description = item.description,
            price = item.price?.let { priceFormat.format(it) }
                ?: context.getString(R.string.offer_missed_price_label),
            isCallButtonVisible = item.isCallButtonEnabled,
            statusText = Status(
                item.itemStatus.statusText(context, warrantyExpirationDateFormatter),
                item.itemStatus.isActive
            ),
            offerStatus = item.offer?.status,
            address = item.address?.hiddenDisplayingAddress,
            executorName = item.executorName,
            primaryActionText = item.primaryAction?.let { getActionLabel(context, it) },
            primaryAction = item.primaryAction,
            secondaryActionText = item.secondaryAction?.let { getActionLabel(context, it) },
            secondaryAction = item.secondaryAction,
            isPaid = item.offer?.isPaid,
        )
    }

    /**
     * The when over the sealed interface must cover every case. For ViewResponds, respondsCount
     * picks the plural form and is also the format argument, so 3 gives the plural text with 3
     * inserted.
     */
    private fun getActionLabel(context: Context, action: OfferAction): String {
        return when (action) {
            is OfferAction.ViewResponds -> context.resources.getQuantityString(
                R.plurals.number_responds,
                action.respondsCount,
                action.respondsCount
            )
            OfferAction.CompleteByClientAction -> context.getString(R.string.offer_card_btn_complete_offer_by_client)
            OfferAction.NotCompletedAction -> context.getString(R.string.offer_card_btn_not_completed)
            is OfferAction.Rate -> when (action.roleToRate) {
                // The Rate label depends on which role is being rated.
                UserRole.CLIENT -> context.getString(R.string.own_tasks_list_rate_client_btn)
                UserRole.CONTRACTOR -> context.getString(R.string.own_tasks_list_rate_executor_btn)
            }
            OfferAction.WarrantyAction -> context.getString(R.string.warranty_case)
            OfferAction.RetryCreationAction -> context.getString(R.string.offer_card_retry_creation_action)
            OfferAction.SolveWarrantyAction -> context.getString(R.string.own_tasks_list_solve_warranty_btn)
            OfferAction.WarrantySupportAction -> context.getString(R.string.own_tasks_list_warranty_support_btn)
        }
    }
}
