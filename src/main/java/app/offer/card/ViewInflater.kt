/*
 * Inflates a layout id with the parent's layout params but never attaches it.
 */
package app.offer.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

internal val ViewInflater: (ViewGroup, Int) -> View = { parent, layoutId ->
    LayoutInflater.from(parent.context)
        .inflate(layoutId, parent, /* attachToRoot = */ false)
}
