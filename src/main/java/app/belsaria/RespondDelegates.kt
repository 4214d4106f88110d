package app.belsaria

import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.common2.ImageLoader
import app.extensions.isNullOrZero
import app.extensions.orZero
import app.review.ExecutorRespondCardItem
import app.ui.binding.ForceMatchRequestItemBinding
import mx.youfix.client.R
import ve.c_2
import we.d_2

object RespondDelegates {
    fun create(
        imageLoader: ImageLoader, onCallClick: (Int, Boolean?) -> Unit, onRateClick: (Int, Boolean?) -> Unit,
        onItemClick: (Int, Boolean) -> Unit
    ): c_2<List<ExecutorRespondCardItem>> =
            createDelegate(imageLoader, onCallClick, onRateClick, onItemClick)

    private fun createDelegate(
        imageLoader: ImageLoader,
        onCallClick: (Int, Boolean?) -> Unit,
        onRateClick: (Int, Boolean?) -> Unit,
        onItemClick: (Int, Boolean) -> Unit
    ): c_2<List<ExecutorRespondCardItem>> = d_2<ExecutorRespondCardItem, ForceMatchRequestItemBinding>(
        { inflater, parent -> ForceMatchRequestItemBinding.inflate(inflater, parent, false) },
        { item, _, _ -> item is ExecutorRespondCardItem },
        {
            // b() is the item binding, c() the bound item
            a { _: List<Any?> ->
                b().root.setOnClickListener { onItemClick.invoke(c().id, c().isRespond) }
                b().contactButton.setOnClickListener { onCallClick.invoke(c().id, c().isRespond) }
                b().rateText.setOnClickListener { onRateClick.invoke(c().id, c().isRespond) }
                b().reviewRequestText.isVisible = c().isReviewRequested
                imageLoader.loadResource(c().avatarUrl, b().avatar, R.drawable.ic_user_profile_avatar_placeholder)
                // The rating is shown only when there is at least one respond and a positive
                // rating; null counts and ratings count as zero here.
                if(c().respondCount.orZero() > 0 && c().rating.orZero() > 0.0) {
                    // Two decimals with the default locale, so 4.5 shows as "4.50" (or "4,50"
                    // where the comma is the decimal separator).
                    b().ratingText.text = "%.2f".format(c().rating)
                    c().respondCount?.let {
                        b().offersCountText.text = context.resources.getQuantityString(
                            R.plurals.number_responds,
                            it,
                            it
                        )
                    }
                } else if(c().respondCount.orZero() > 0 && c().rating.isNullOrZero()) {
                    b().ratingText.text = context.getString( R.string.no_rating )
                    c().respondCount?.let {
                        b().offersCountText.text = context.resources.getQuantityString(
                            R.plurals.number_responds,
                            it,
                            it
                        )
                    }
                } else {
                    b().offersCountText.isGone = true
                    b().ratingText.isGone = true
                    b().newExecutorText.isVisible = true
                }
                b().executorNameText.text = c().name
                b().documentsValidatedText.apply {
                    isVisible = c().isDocumentsValidated
                }
            }
        },
        { parent -> LayoutInflater.from(parent.context) }
    )
}
