/*
 * Shows offer images in a list and reports taps by position. Each image is either a local URI set
 * directly on the image view or a remote URL loaded through the image loader.
 */
package app.offer.card

import android.view.ViewGroup
import app.common2.ImageLoader
import app.recycler.BindingViewHolder
import app.recycler.SimpleListAdapter
import app.recycler.createDiffCallback
import app.util.exhaustive
import by.kirich1409.viewbindingdelegate.viewBinding
import mx.youfix.client.R
import app.ui.binding.ImageViewBinding as ItemOneImageBinding

/**
 * The lambda given to createDiffCallback compares items with ==, which for these data classes
 * means the same URI or URL.
 */
internal class OfferImagesAdapter(
        private val imageLoader: ImageLoader,
        private val onClickListener: (clickedImagePosition: Int) -> Unit
): SimpleListAdapter<OfferImagesAdapter.ImageItem>(createDiffCallback { oldItem, newItem -> oldItem == newItem }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ImageItem> {
        return ImageViewHolder(parent)
    }

    // Every position uses the one image layout as its view type.
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_one_image
    }

    private inner class ImageViewHolder(viewGroup: ViewGroup) : BindingViewHolder<ImageItem>(R.layout.item_one_image, viewGroup) {

        private val viewBinding: ItemOneImageBinding by viewBinding { ItemOneImageBinding.bind(it.itemView) }

        override fun bind(item: ImageItem, position: Int) {
            when(item) {
                is ImageItem.Uri -> viewBinding.icon.setImageURI(item.uri)
                is ImageItem.Url -> imageLoader.loadTo(url = item.url, view = viewBinding.icon)
            }.exhaustive
            // The listener captures the position passed to bind, not a position read at click
            // time.
            viewBinding.icon.setOnClickListener { onClickListener(position) }
        }
    }

    sealed class ImageItem {
        data class Uri(val uri: android.net.Uri): ImageItem()
        data class Url(val url: String): ImageItem()
    }
}
