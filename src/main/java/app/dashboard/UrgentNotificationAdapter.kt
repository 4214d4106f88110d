/*
 * Lists urgent notification items in a recycler. Each row is built by
 * UrgentNotificationViewHolder, which gets the shared click callback.
 */
package app.dashboard

import android.view.ViewGroup
import app.recycler.BindingViewHolder
import app.recycler.SimpleListAdapter
import app.recycler.createDiffCallback

class UrgentNotificationAdapter(
    private val onItemClick: (Int) -> Unit
) : SimpleListAdapter<UrgentNotificationViewHolder.Item>(
    createDiffCallback { old, new -> old.id == new.id }
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<UrgentNotificationViewHolder.Item> {
        // A new holder is made for every view type, since only one row layout exists.
        return UrgentNotificationViewHolder(parent, onItemClick)
    }
}
