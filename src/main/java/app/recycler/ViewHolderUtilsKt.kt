/*
 * Turns RecyclerView.NO_POSITION (-1) into null.
 */
package app.recycler

import androidx.recyclerview.widget.RecyclerView

val RecyclerView.ViewHolder.adapterPositionOrNull: Int?
    get() {
        val position = adapterPosition
        return if (position == -1) null else position
    }
