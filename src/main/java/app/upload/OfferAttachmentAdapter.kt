/*
 * Shows a list of attached files, each with its name, its size in kilobytes and a delete button
 * whose click goes to the `onDeleteClick` callback. `FileEquality` feeds the list's diff callback:
 * it decides when an old and a new file count as the same. `UploadedFileViewHolder` binds one file
 * at a time, and every row uses that one holder type.
 */
package app.upload

import android.view.View
import android.view.ViewGroup
import app.recycler.BindingViewHolder
import app.recycler.createDiffCallback
import app.ui.binding.FileItemBinding2
import by.kirich1409.viewbindingdelegate.viewBinding
import mx.youfix.client.R
import ru.syneren.youfix.entity.offer.OfferAttachment
import ru.syneren.youfix.entity.offer.OfferAttachmentLinks

class OfferAttachmentAdapter(
    private val onDeleteClick: (OfferAttachment.File) -> Unit,
) : app.recycler.SimpleListAdapter<OfferAttachment.File>(
    createDiffCallback(FileEquality)
) {

    // Files of different link kinds never match; new files also compare their selection time
    object FileEquality: Function2<OfferAttachment.File, OfferAttachment.File, Boolean> {
        /**
         * Returns true only when both files have the same link kind and equal links. A `New` pair
         * also needs the same `selectedAt`, so two new files with equal links but picked at
         * different times are treated as different.
         */
        override fun invoke(
            oldFile: OfferAttachment.File,
            newFile: OfferAttachment.File
        ): Boolean {
            return when (oldFile.links) {
                is OfferAttachmentLinks.Synced -> {
                    when (newFile.links) {
                        is OfferAttachmentLinks.New -> false
                        is OfferAttachmentLinks.Synced -> {
                            oldFile.links == newFile.links
                        }
                    }
                }
                is OfferAttachmentLinks.New -> {
                    when (newFile.links) {
                        is OfferAttachmentLinks.New -> {
                            oldFile.links == newFile.links && oldFile.selectedAt == newFile.selectedAt
                        }
                        is OfferAttachmentLinks.Synced -> {
                            false
                        }
                    }
                }
            }
        }
    }

    /**
     * The holder is an inner class, so `bind` can reach the adapter's `onDeleteClick`.
     */
    inner class UploadedFileViewHolder(
        parent: ViewGroup
    ) : BindingViewHolder<OfferAttachment.File>(R.layout.item_create_offer_uploaded_file, parent) {

        /**
         * The binding is created from `itemView` on first access and then reused each time the
         * holder is bound again.
         */
        private val viewBinding by viewBinding({ holder: UploadedFileViewHolder ->
            FileItemBinding2.bind(holder.itemView)
        })

        private fun handleDeleteClick(file: OfferAttachment.File, view: View) {
            onDeleteClick(file)
        }

        override fun bind(item: OfferAttachment.File, position: Int) {
            val binding = viewBinding
            binding.tvFileName.text = item.name
            // Integer division rounds down, so 2047 bytes shows as 1 KB and anything under 1024
            // bytes shows as 0.
            binding.tvFileSize.text = itemView.context.getString(
                R.string.file_size_kbyte, item.size.toInt() / 1024
            )
            // The click listener is set again on every bind, so a recycled holder deletes the file
            // it shows now, not the one it showed before.
            binding.ivDelete.setOnClickListener { view -> handleDeleteClick(item, view) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindingViewHolder<OfferAttachment.File> {
        return UploadedFileViewHolder(parent)
    }

}
