/*
 * Shows uploading photos in a list. Each row loads its image from a URL or a file, blurred until
 * the upload is done, and shows controls whose visibility follows the upload status. Item changes
 * are diffed with UploadingPhotoDiffCallback2, so a row rebinds when its status changes. Delete
 * and reload taps pass the row's photo to the callbacks given to the constructor.
 */
package app.photoupload

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.common2.ImageLoader
import app.recycler.BindingViewHolder
import app.recycler.DiffListAdapter
import app.ui.binding.ImagePreviewBinding
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import mx.youfix.client.R
import ru.syneren.youfix.entity.model.uploading_files.UploadingPhoto

class UploadingPhotosAdapter(
    private val onClickDeleteImage: (UploadingPhoto) -> Unit,
    private val onClickReloadImage: (UploadingPhoto) -> Unit,
    private val imageLoader: ImageLoader
) : DiffListAdapter<UploadingPhoto>() {

    override fun createItemsDiffCallback(
        oldItems: List<UploadingPhoto>, newItems: List<UploadingPhoto>
    ): DiffUtil.Callback {
        return UploadingPhotoDiffCallback2(old = oldItems, new = newItems)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<UploadingPhoto>).bind(getItems()[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same layout, so viewType is not used.
        return PhotoViewHolder(parent)
    }

    inner class PhotoViewHolder(parent: ViewGroup) :
        BindingViewHolder<UploadingPhoto>(R.layout.item_photo, parent) {

        /**
         * This binds the item view to ImagePreviewBinding the first time binding is read inside
         * bind.
         */
        private val viewBindingDelegate =
            LazyViewBindingProperty({ holder: RecyclerView.ViewHolder -> ImagePreviewBinding.bind(holder.itemView) })
        private val binding: ImagePreviewBinding by viewBindingDelegate

        override fun bind(photo: UploadingPhoto, position: Int) {
            when (photo) {
                is UploadingPhoto.ByUrl -> imageLoader.loadWithBlur(
                    photo.url,
                    binding.image,
                    !photo.status.isDone()
                )
                is UploadingPhoto.ByFile -> imageLoader.loadFile(
                    photo.file,
                    binding.image,
                    !photo.status.isDone()
                )
            }

            // Listeners are set again on every bind, so a recycled row reports the photo it shows
            // now.
            binding.deleteImage.setOnClickListener {
                onDeleteButtonClick(it, photo)
            }

            binding.reload.setOnClickListener {
                onReloadButtonClick(it, photo)
            }

            // While a photo is uploading, the progress indicator is visible and delete is hidden.
            // For example, a status that is failed and not uploading shows delete and reload
            // without progress.
            binding.progress.visibility = if (photo.status.isUploading()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            binding.deleteImage.visibility = if (photo.status.isUploading()) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // Reload appears for failed or cancelled uploads, and the onClickReloadImage callback
            // receives the photo.
            binding.reload.visibility = if (photo.status.isFailed() || photo.status.isCancelled()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        private fun onDeleteButtonClick(v: View, photo: UploadingPhoto) {
            onClickDeleteImage(photo)
        }

        private fun onReloadButtonClick(v: View, photo: UploadingPhoto) {
            onClickReloadImage(photo)
        }
    }
}
