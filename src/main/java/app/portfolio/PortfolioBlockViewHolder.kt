/*
 * Binds one portfolio block to a row. A click reports the block's id, and a null description falls
 * back to a string resource. The image loads with blur over a placeholder drawable.
 */
package app.portfolio

import android.view.ViewGroup
import app.common2.ImageLoader
import app.recycler.BindingViewHolder
import by.kirich1409.viewbindingdelegate.viewBinding
import mx.youfix.client.R
import app.ui.binding.ImageDescriptionBinding

class PortfolioBlockViewHolder(
        parent: ViewGroup,
        private val imageLoader: ImageLoader,
        private val onBlockClick: (Int) -> Unit,
    ) : BindingViewHolder<Block>(R.layout.item_portfolio_block, parent) {

    override fun bind(item: Block, position: Int) {
        // The listener is replaced on every bind, so a recycled row reports the id of its current
        // item, not an earlier one.
        itemView.setOnClickListener { onBlockClick(item.id) }
        viewBinding.description.text = item.description ?: context.getString(R.string.about_me_empty_license_desc_title)
        imageLoader.loadWithBlur(
            item.imageUrl,
            viewBinding.image,
            false,
            defaultImage = R.drawable.portfolio_photo_placeholder
        )
    }

    private val viewBinding by viewBinding(ImageDescriptionBinding::bind)

    companion object
}
