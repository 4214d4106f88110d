/*
 * Shows one photo, loaded from its path or URL, with rounded corners and a placeholder image, and
 * reports taps with the item and its bind position.
 */
package ui.removedphotos

import android.view.ViewGroup
import app.common.dpToPx
import app.common2.ImageLoader
import app.common2.RoundedCorners
import app.recycler.BindingViewHolder
import by.kirich1409.viewbindingdelegate.viewBinding
import mx.youfix.client.R
import ru.syneren.youfix.databinding.ItemRemovedPhotoBinding

class RemovedPhotoViewHolder(
    parent: ViewGroup,
    private val imageLoader: ImageLoader,
    private val onItemClick: (photoPath: String, position: Int) -> Unit
) : BindingViewHolder<String>(R.layout.item_removed_photo, parent) {

    private val viewBinding: ItemRemovedPhotoBinding by viewBinding { holder: RemovedPhotoViewHolder -> ItemRemovedPhotoBinding.bind(holder.itemView) }

    /**
     * 8 dp is converted to pixels once per holder and passed for all four corners.
     */
    private val thumbnailSize = context.dpToPx(8)

    override fun bind(item: String, position: Int) {
        imageLoader.loadWithRoundedCornersTo(
            url = item,
            view = viewBinding.removedPhoto,
            roundedCorners = RoundedCorners(
                thumbnailSize,
                thumbnailSize,
                thumbnailSize,
                thumbnailSize
            ),
            defaultImage = R.drawable.ic_photo_placeholder
        )

        // The listener is replaced on each bind and captures the position given at that bind.
        viewBinding.root.setOnClickListener {
            onItemClick(item, position)
        }
    }
}
