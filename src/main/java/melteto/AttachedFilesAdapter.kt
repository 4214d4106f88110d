/*
 * Shows attached offer files in a RecyclerView. Each row shows the file name, and a tap on its
 * container is passed to the onFileClick callback that the owner supplies. Rows are compared with
 * the equality lambda given to createDiffCallback, so two rows count as the same only when their
 * file items are equal.
 */
package melteto

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BindingViewHolder
import app.recycler.SimpleListAdapter
import app.recycler.createDiffCallback
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import mx.youfix.client.R
import ru.syneren.youfix.databinding.ItemOfferAttachedFileBinding
import ru.syneren.youfix.entity.offer.OfferAttachment

internal class AttachedFilesAdapter(
    private val onFileClick: (OfferAttachment.File) -> Unit
) : SimpleListAdapter<OfferAttachment.File>(
    createDiffCallback { oldItem: OfferAttachment.File, newItem: OfferAttachment.File -> oldItem == newItem }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<OfferAttachment.File> {
        return FileViewHolder(parent)
    }

    inner class FileViewHolder(parent: ViewGroup) :
        BindingViewHolder<OfferAttachment.File>(R.layout.item_offer_attached_file, parent) {

        /**
         * The binding is made from the holder's itemView the first time it is read, so the first
         * call to bind creates it.
         */
        private val viewBinding by LazyViewBindingProperty { holder: RecyclerView.ViewHolder ->
            ItemOfferAttachedFileBinding.bind(holder.itemView)
        }

        /**
         * The click listener is set again on every bind because holders are recycled. The lambda
         * captures the current item, so a tap reports the file that the row shows now.
         */
        override fun bind(item: OfferAttachment.File, position: Int) {
            viewBinding.tvFileName.text = item.name
            viewBinding.container.setOnClickListener { onFileClick(item) }
        }
    }
}
