/*
 * Gets a layout inflater from the given group's context, for row inflation.
 */
package app.offer.category

import android.view.LayoutInflater
import android.view.ViewGroup

object ViewGroupInflater : (ViewGroup) -> LayoutInflater {
    override fun invoke(group: ViewGroup) = LayoutInflater.from(group.context)
}
