/*
 * Inflates an offer category row binding for the adapter delegate, leaving it unattached to the
 * parent group.
 */
package app.offer.category

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.OfferCategoryItemBinding

internal object LayoutInflaterBinder : (LayoutInflater, ViewGroup) -> OfferCategoryItemBinding {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup) =
        OfferCategoryItemBinding.inflate(inflater, group, false)
}
