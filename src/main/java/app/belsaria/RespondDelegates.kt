/*
 * Builds the list delegate that inflates and binds each executor respond card. It matches any
 * ExecutorRespondCardItem and wires three click callbacks to the card's id and respond flag. On
 * each bind it first resets stat visibilities, then picks one of three layouts from respondCount
 * and rating.
 */
package app.belsaria

import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.common2.ImageLoader
import app.util.isNullOrZero
import app.util.orZero
import app.review.ExecutorRespondCardItem
import app.ui.binding.ItemForceMatchRequestBinding as ForceMatchRequestItemBinding
import mx.youfix.client.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

object RespondDelegates {
    fun create(
        imageLoader: ImageLoader, onCallClick: (Int, Boolean?) -> Unit, onRateClick: (Int, Boolean?) -> Unit,
        onItemClick: (Int, Boolean) -> Unit
    ): AdapterDelegate<List<ExecutorRespondCardItem>> =
            createDelegate(imageLoader, onCallClick, onRateClick, onItemClick)

    private fun createDelegate(
        imageLoader: ImageLoader,
        onCallClick: (Int, Boolean?) -> Unit,
        onRateClick: (Int, Boolean?) -> Unit,
        onItemClick: (Int, Boolean) -> Unit
    ): AdapterDelegate<List<ExecutorRespondCardItem>> = adapterDelegateViewBinding<ExecutorRespondCardItem, ExecutorRespondCardItem, ForceMatchRequestItemBinding>(
        viewBinding = { inflater, parent -> ForceMatchRequestItemBinding.inflate(inflater, parent, false) },
        on = { item, _, _ -> item is ExecutorRespondCardItem },
        block = {
            bind { _: List<Any> ->
                binding.root.setOnClickListener { onItemClick.invoke(item.id, item.isRespond) }
                // Listeners are set again on every bind, so each one captures the item currently
                // bound to this recycled view and not a stale one.
                binding.contactButton.setOnClickListener { onCallClick.invoke(item.id, item.isRespond) }
                binding.rateText.setOnClickListener { onRateClick.invoke(item.id, item.isRespond) }
                binding.reviewRequestText.isVisible = item.isReviewRequested
                imageLoader.loadResource(item.avatarUrl, binding.avatar, R.drawable.ic_user_profile_avatar_placeholder)
                // Reset before branching because views are recycled: a view last bound in the
                // new-executor branch would otherwise keep its stats hidden.
                binding.offersCountText.isGone = false
                binding.ratingText.isGone = false
                binding.newExecutorText.isVisible = false
                // Three cases. With responds and a positive rating, both stats show, e.g. rating
                // 4.567 becomes "4.57". With responds but a null or zero rating, the no-rating
                // text shows. Otherwise, meaning a null or zero count or a negative rating, the
                // stats hide and the new-executor label shows.
                if(item.respondCount.orZero > 0 && item.rating.orZero > 0.0) {
                    binding.ratingText.text = "%.2f".format(item.rating)
                    // respondCount is already above zero here. getQuantityString picks the plural
                    // form from the count and also fills it in as the format argument.
                    item.respondCount?.let {
                        binding.offersCountText.text = context.resources.getQuantityString(
                            R.plurals.number_responds,
                            it,
                            it
                        )
                    }
                } else if(item.respondCount.orZero > 0 && item.rating.isNullOrZero) {
                    binding.ratingText.text = context.getString( R.string.no_rating )
                    item.respondCount?.let {
                        binding.offersCountText.text = context.resources.getQuantityString(
                            R.plurals.number_responds,
                            it,
                            it
                        )
                    }
                } else {
                    binding.offersCountText.isGone = true
                    binding.ratingText.isGone = true
                    binding.newExecutorText.isVisible = true
                }
                binding.executorNameText.text = item.name
                binding.documentsValidatedText.apply {
                    isVisible = item.isDocumentsValidated
                }
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
}
