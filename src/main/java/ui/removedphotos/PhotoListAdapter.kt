/*
 * Lists photo paths, comparing them as plain strings in the diff, and creates one holder per row
 * that loads the photo and forwards clicks with path and position.
 */
package ui.removedphotos

import android.view.ViewGroup
import app.common2.ImageLoader
import app.recycler.BindingViewHolder
import app.recycler.SimpleListAdapter
import app.recycler.createDiffCallback

class PhotoListAdapter(
    private val imageLoader: ImageLoader,
    private val onItemClick: (photoPath: String, position: Int) -> Unit
) : SimpleListAdapter<String>(createDiffCallback { o, n -> o == n }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<String> =
        RemovedPhotoViewHolder(parent, imageLoader, onItemClick)
}
