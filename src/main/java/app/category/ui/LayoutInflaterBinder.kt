/*
 * Inflates a subcategory row binding for the adapter delegate, leaving it unattached to the parent
 * group.
 */
package app.category.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.SubcategoryItemBinding

internal object LayoutInflaterBinder : (LayoutInflater, ViewGroup) -> SubcategoryItemBinding {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup) = SubcategoryItemBinding.inflate(inflater, group, false)
}
