/*
 * Shows a list of icon and caption pairs. Every item is bound by one view holder type, which is
 * inflated from item_offer_recommendations.
 */
package offer.onboarding

import android.view.ViewGroup
import app.recycler.BindingViewHolder
import app.recycler.SimpleListAdapter
import app.recycler.createDiffCallback
import app.ui.binding.RecommendationItemBinding as ItemOfferRecommendationsBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import mx.youfix.client.R

class OfferRecommendationsAdapter: SimpleListAdapter<Pair<Int, String>>(
    createDiffCallback { left, right -> left != right }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<Pair<Int, String>> {
        // There is only one row kind, so viewType is ignored and every position gets this holder.
        return RecommendationViewHolder(parent)
    }

    class RecommendationViewHolder(parent: ViewGroup)
        : BindingViewHolder<Pair<Int, String>>(R.layout.item_offer_recommendations, parent) {
        /**
         * The delegate creates the binding from the holder's item view when the binding is first
         * used.
         */
        private val viewBinding by viewBinding(ItemOfferRecommendationsBinding::bind)

        // item.first is a drawable resource id, item.second the caption text
        override fun bind(item: Pair<Int, String>, position: Int) = with(viewBinding) {
            icon.setImageResource(item.first)
            description.setText(item.second)
        }
    }
}
