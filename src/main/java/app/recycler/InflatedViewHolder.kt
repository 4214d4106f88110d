/*
 * Base holder that inflates the given layout into the parent without attaching it, leaving binding
 * to subclasses.
 */
package app.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class InflatedViewHolder(
    layoutId: Int,
    viewGroup: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(viewGroup.context).inflate(layoutId, viewGroup, false)
)
