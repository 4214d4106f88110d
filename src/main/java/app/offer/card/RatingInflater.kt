/*
 * Returns a layout inflater built from the given view group's context.
 */
package app.offer.card

import android.view.LayoutInflater
import android.view.ViewGroup

internal val RatingInflater = { group: ViewGroup -> LayoutInflater.from(group.context) }
