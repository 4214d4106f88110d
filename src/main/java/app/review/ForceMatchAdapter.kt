/*
 * Lists executor cards for a force-match request. ListAdapter diffing matches rows by id and
 * compares content with ==. Each holder binds the name, avatar, documents badge and review-request
 * label, and picks one of three layouts: rating with respond count, no-rating text with respond
 * count, or a new-executor label. Card, contact button and rating clicks report only the item's id
 * to the callbacks given to the constructor.
 */
package app.review

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.common2.ImageLoader
import app.recycler.BindingViewHolder
import app.recycler.SimpleListAdapter
import app.recycler.createDiffCallback
import app.ui.binding.ItemForceMatchRequestBinding
import app.util.doubleOrZero
import app.util.intOrZero
import app.util.isNullOrZero
import by.kirich1409.viewbindingdelegate.viewBinding as f_2
import mx.youfix.client.R

class ForceMatchAdapter(
    private val imageLoader: ImageLoader,
    private val onRateClick: (Int) -> Unit,
    private val onCallClick: (Int) -> Unit,
    private val onItemClick: (Int) -> Unit,
) : SimpleListAdapter<ExecutorRespondCardItem>(
    createDiffCallback { oldItem, newItem -> oldItem.id == newItem.id }
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): BindingViewHolder<ExecutorRespondCardItem> {
        return ItemViewHolder(parent, imageLoader, onRateClick, onCallClick, onItemClick)
    }

    inner class ItemViewHolder(
        parent: ViewGroup,
        private val imageLoader: ImageLoader,
        private val onRateClick: (Int) -> Unit,
        private val onCallClick: (Int) -> Unit,
        private val onItemClick: (Int) -> Unit,
    ) : BindingViewHolder<ExecutorRespondCardItem>(R.layout.item_force_match_request, parent) {

        /**
         * The binding is made from this holder's itemView through the delegate.
         */
        private val viewBinding: ItemForceMatchRequestBinding by f_2 {
            ItemForceMatchRequestBinding.bind(it.itemView)
        }

        override fun bind(item: ExecutorRespondCardItem, position: Int) {
            with(viewBinding) {
                // Listeners are set again on every bind so a recycled holder reports the item it
                // shows now.
                root.setOnClickListener { onItemClicked(item) }
                contactButton.setOnClickListener { onCallClicked(item) }
                rateText.setOnClickListener { onRateClicked(item) }

                reviewRequestText.isVisible = item.isReviewRequested

                imageLoader.loadResource(item.avatarUrl, avatar, R.drawable.ic_user_profile_avatar_placeholder)

                // Visibility is reset before the branch because recycled holders may still hold
                // the else branch's hidden state.
                offersCountText.isVisible = true
                ratingText.isVisible = true
                newExecutorText.isVisible = false

                when {
                    // For example, 3 responds and a 4.5 rating show "4.50" (String.format uses the
                    // default locale) and the plural text for 3.
                    item.respondCount.intOrZero() > 0 && item.rating.doubleOrZero() > 0.0 -> {
                        ratingText.text = String.format("%.2f", item.rating)
                        item.respondCount?.let { count ->
                            offersCountText.text = context.resources.getQuantityString(
                                R.plurals.number_responds, count, count
                            )
                        }
                    }

                    // A positive count with a null or zero rating shows the no-rating text. A
                    // positive count with a rating that is neither positive nor null-or-zero
                    // reaches the else branch.
                    item.respondCount.intOrZero() > 0 && item.rating.isNullOrZero -> {
                        ratingText.text = context.getString(R.string.no_rating)
                        item.respondCount?.let { count ->
                            offersCountText.text = context.resources.getQuantityString(
                                R.plurals.number_responds, count, count
                            )
                        }
                    }

                    else -> {
                        // Rows without responds hide the rating and count and show the
                        // new-executor label.
                        offersCountText.isVisible = false
                        ratingText.isVisible = false
                        newExecutorText.isVisible = true
                    }
                }

                executorNameText.text = item.name
                documentsValidatedText.isVisible = item.isDocumentsValidated
            }
        }

        /**
         * Each handler passes only the item's id, not its position.
         */
        private fun onItemClicked(item: ExecutorRespondCardItem) {
            onItemClick(item.id)
        }

        private fun onCallClicked(item: ExecutorRespondCardItem) {
            onCallClick(item.id)
        }

        private fun onRateClicked(item: ExecutorRespondCardItem) {
            onRateClick(item.id)
        }
    }
}
