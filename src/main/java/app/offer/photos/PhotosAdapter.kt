/*
 * Shows each selected image as a grid cell with a delete button. New attachments load from their
 * local URI and synced ones load from their URL with blur. Items are diffed by equality, and all
 * clicks go back through onClickDeleteImage.
 */
package app.offer.photos

import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isGone
import app.common2.ImageLoader
import app.ui.binding.ItemPhotoBinding
import app.util.exhaustive
import app.recycler.BindingViewHolder
import app.recycler.SimpleListAdapter
import app.recycler.createDiffCallback
import mx.youfix.client.R
import ru.syneren.youfix.entity.offer.OfferAttachment.Image
import ru.syneren.youfix.entity.offer.OfferAttachmentLinks
import by.kirich1409.viewbindingdelegate.viewBinding

class PhotosAdapter(
    private val onClickDeleteImage: (Image) -> Unit,
    private val imageLoader: ImageLoader,
) : SimpleListAdapter<Image>(
    createDiffCallback { old: Image, new: Image -> old == new }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<Image> =
        PhotoViewHolder(parent)

    inner class PhotoViewHolder(parent: ViewGroup) :
        BindingViewHolder<Image>(R.layout.item_photo, parent) {

        private val viewBinding by viewBinding { ItemPhotoBinding.bind(it.itemView) }

        override fun bind(item: Image, position: Int) {
            val binding = viewBinding
            // Because this when is used as an expression with exhaustive, every link type must be
            // handled.
            when (val links = item.links) {
                is OfferAttachmentLinks.New -> {
                    imageLoader.loadUri(links.uri.toUri(), binding.image, false)
                }

                is OfferAttachmentLinks.Synced -> {
                    imageLoader.loadWithBlur(links.url, binding.image, false)
                }
            }.exhaustive

            // Set again on each bind so that a recycled holder deletes the image it shows now.
            binding.deleteImage.setOnClickListener {
                onClickDeleteImage.invoke(item)
            }

            // Progress and reload views are always hidden here.
            binding.progress.isGone = true
            binding.reload.isGone = true
        }
    }
}
