/*
 * Turns a StaticHolder label value into its on-screen style and applies that style to a TextView.
 * toLabelStyle runs three private lookups on the same receiver, for text, text color and
 * background, and bundles the results into a UIOfferLabel. applyLabelStyle then copies those three
 * values onto the view. Every lookup resolves Android resources, so a Context is needed to build a
 * style.
 */
package app.offer.category

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import mx.youfix.client.R

/**
 * Picks a drawable resource for each label kind. The when has no else branch, so a new
 * StaticHolder subtype will not compile until it gets a branch here and in the other two lookups.
 */
@Suppress("SpellCheckingInspection")
private fun StaticHolder.labelBackground(context: Context): Drawable? {
    val resourceId = when (this) {
        is OfferAmountState -> when (this) {
            is OfferAmountState.LargeAmount -> R.drawable.rectangle_many_responds_background
            OfferAmountState.Unspecified -> R.drawable.rectangle_all_task_item_has_executor_background
            OfferAmountState.Unknown -> R.drawable.all_tasks_item_max_prematches_count_background
        }
        is TaskRoleLabel -> R.drawable.offer_ownership_background
        RemoteLabel -> R.drawable.remote_label_background

        // These five status labels share the ownership background, the same one every
        // TaskRoleLabel uses.
        OfferCategoryLabel.ArchivedLabel,
        OfferCategoryLabel.CompletedLabel,
        OfferCategoryLabel.OnModerationLabel,
        OfferCategoryLabel.FinishingLabel,
        OfferCategoryLabel.InProgressLabel -> R.drawable.offer_ownership_background
        // NotApprovedLabel is grouped with PaymentAwaitingLabel rather than with the other
        // category labels, and the text color lookup groups them the same way.
        OfferCategoryLabel.NotApprovedLabel,
        PaymentAwaitingLabel -> R.drawable.on_review_status_background_not_approved
    }

    // ContextCompat.getDrawable can return null, which is why this lookup returns a nullable
    // Drawable.
    return ContextCompat.getDrawable(context, resourceId)
}

private fun StaticHolder.labelText(context: Context): String = when (this) {
    is OfferAmountState ->
        when (this) {
            is OfferAmountState.LargeAmount -> context.getString(R.string.all_task_low_demand_tag, count.toString())
            OfferAmountState.Unspecified -> context.getString(R.string.all_task_offer_has_executor_label)
            OfferAmountState.Unknown -> context.getString(R.string.all_task_max_pre_matches_tag)
        }
    is TaskRoleLabel -> {
        // Only the resource id differs between the three roles, so one getString call below serves
        // all of them.
        val text = when (this) {
            TaskRoleLabel.RespondMadeLabel -> R.string.respond_has_made
            TaskRoleLabel.ExecutorLabel -> R.string.all_task_executor_label
            TaskRoleLabel.ClientOwnTaskLabel -> R.string.client_own_task_label
        }

        context.getString(text)
    }
    RemoteLabel -> context.getString(R.string.all_task_remote_tag)

    is OfferCategoryLabel ->
        when (this) {
            OfferCategoryLabel.ArchivedLabel ->
                context.getString(R.string.offer_card_not_archived_status_label)
            OfferCategoryLabel.CompletedLabel ->
                context.getString(R.string.offer_card_not_completed_status_label)
            OfferCategoryLabel.NotApprovedLabel ->
                context.getString(R.string.offer_card_not_approved_status_label)
            OfferCategoryLabel.OnModerationLabel ->
                context.getString(R.string.offer_card_created_status_label)
            OfferCategoryLabel.FinishingLabel ->
                context.getString(R.string.offer_card_not_finishing_status_label)
            OfferCategoryLabel.InProgressLabel ->
                context.getString(R.string.offer_card_running_status_label)
        }

    PaymentAwaitingLabel -> context.getString(R.string.payment_awaiting)
}

/**
 * Uses the same grouping as the background lookup, except that every OfferAmountState shares one
 * color while their backgrounds differ.
 */
private fun StaticHolder.labelTextColor(context: Context): Int {
    val colorId = when (this) {
        is OfferAmountState ->
            R.color.offersListRespondStateLable
        is TaskRoleLabel ->
            R.color.offerOwnershipLabel
        RemoteLabel ->
            R.color.remoteLabelTextColor
        OfferCategoryLabel.ArchivedLabel,
        OfferCategoryLabel.FinishingLabel,
        OfferCategoryLabel.InProgressLabel,
        OfferCategoryLabel.CompletedLabel,
        OfferCategoryLabel.OnModerationLabel -> R.color.offerOwnershipLabel
        OfferCategoryLabel.NotApprovedLabel,
        PaymentAwaitingLabel -> R.color.textOnReviewStatusNotApproved
    }

    // getColor resolves the resource to a packed ARGB int, which is the form setTextColor takes in
    // applyLabelStyle.
    return ContextCompat.getColor(context, colorId)
}

/**
 * Resolves all three parts at once, passing them in the order text, text color, background.
 */
internal fun StaticHolder.toLabelStyle(context: Context): UIOfferLabel {
    return UIOfferLabel(labelText(context), labelTextColor(context), labelBackground(context))
}

/**
 * Overwrites the view's text, background and text color; a null background removes whatever
 * background the view had before.
 */
internal fun applyLabelStyle(uiLabel: UIOfferLabel, view: TextView) {
    view.text = uiLabel.text
    view.background = uiLabel.background
    view.setTextColor(uiLabel.textColor)
}
