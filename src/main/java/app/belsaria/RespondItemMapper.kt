/*
 * Turns respond list entries into card items and prepares per-execution-type tag texts, colors and
 * backgrounds. The lazy text and icon fields load their resources only on first access. The three
 * maps are filled eagerly at construction with one entry per ExecutionType, so the context is read
 * then.
 */
package app.belsaria

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import app.belsaria.RespondsContract.ExecutionType
import app.belsaria.RespondsContract.ExecutionType.BUY_EXECUTOR_PHONE_NUMBER
import app.belsaria.RespondsContract.ExecutionType.CHOOSE_EXECUTOR
import app.belsaria.RespondsContract.ExecutionType.LOCAL_EXECUTION
import app.belsaria.RespondsContract.ListItem
import app.review.ExecutorRespondCardItem
import mx.youfix.client.R
import java.text.DecimalFormat

class RespondItemMapper(context: Context, private val offerPriceFormat: DecimalFormat) {
    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so these lazy fields must only be read from
     * one thread.
     */
    private val dateMissedLabel by lazy(LazyThreadSafetyMode.NONE) {
        context.getString(R.string.responds_to_offer_date_missed_label)
    }

    private val missedPriceLabel by lazy(LazyThreadSafetyMode.NONE) {
        context.getString(R.string.offer_missed_price_label)
    }

    private val newbieLabel by lazy(LazyThreadSafetyMode.NONE) {
        context.getString(R.string.responses_list_newbie_executor_label)
    }

    private val unknownLanguageIcon by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getDrawable(context, R.drawable.ic_unknown_language)
    }

    private val verifiedExecutorIcon by lazy(LazyThreadSafetyMode.NONE) {
        ImageSpan(context, R.drawable.ic_verified_executor)
    }

    private val contactsListTitle by lazy(LazyThreadSafetyMode.NONE) {
        context.getString(R.string.responds_screen_contacts_list_title)
    }

    /**
     * The when is an exhaustive expression over every enum value. A new ExecutionType will not
     * compile until a resource is chosen here and in the two maps below.
     */
    private val tagTexts = buildMap<ExecutionType, String> {
        ExecutionType.values().forEach {
            put(it, context.getString(when (it) {
                LOCAL_EXECUTION -> R.string.responses_list_local_tag
                CHOOSE_EXECUTOR -> R.string.responses_list_choose_executor_tag
                BUY_EXECUTOR_PHONE_NUMBER -> R.string.responses_list_open_executor_phone_tag
            }))
        }
    }

    /**
     * ContextCompat.getDrawable can return null, hence the nullable value type.
     */
    private val labelBackgrounds = buildMap<ExecutionType, Drawable?> {
        ExecutionType.values().forEach {
            put(it, ContextCompat.getDrawable(
                    context,
                    when (it) {
                        LOCAL_EXECUTION -> R.drawable.respond_local_execution_label_background
                        CHOOSE_EXECUTOR -> R.drawable.respond_choose_respond_label_background
                        BUY_EXECUTOR_PHONE_NUMBER -> R.drawable.respond_open_executor_phone_label_background
                    }
            ))
        }
    }

    /**
     * Colors are resolved to int values once, at construction.
     */
    private val labelTextColors = buildMap<ExecutionType, Int> {
        ExecutionType.values().forEach {
            put(it, ContextCompat.getColor(
                    context,
                    when (it) {
                        LOCAL_EXECUTION -> R.color.respond_local_execution_label_text_color
                        CHOOSE_EXECUTOR -> R.color.respond_choose_executor_label_text_color
                        BUY_EXECUTOR_PHONE_NUMBER -> R.color.respond_open_executor_phone_label_text_color
                    }
            ))
        }
    }

    /**
     * Arguments are positional and several are adjacent Booleans, so a swap would still compile.
     * Keep them in ExecutorRespondCardItem's constructor order. A null avatar URL becomes an empty
     * string.
     */
    fun mapItem(item: ListItem) = ExecutorRespondCardItem(
        item.id,
        item.name,
        item.avatarUrl.orEmpty(),
        item.rating,
        item.respondCount,
        item.isAccountVerified,
        item.isReviewRequested,
        item.isRespond)
}
