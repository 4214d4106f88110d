/*
 * Builds the list delegate for the single description header. It inflates
 * item_categories_description and, on each bind, copies the item text into the row. The layout's
 * root view must be a TextView, because the binder casts itemView to that type and would throw
 * otherwise.
 */
package app.category.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import mx.youfix.client.R

fun createCategoryDescriptionDelegate() =
    adapterDelegate<CategoryDescriptionItem, CategoryItem>(
        R.layout.item_categories_description,
        { item, _, _ -> item is CategoryDescriptionItem },
        CategoryDescriptionInflater,
        CategoryDescriptionBinder
    )

object CategoryDescriptionInflater : (ViewGroup, Int) -> View {
    // Inflates with the parent for layout params but does not attach, which RecyclerView requires.
    override fun invoke(source: ViewGroup, layoutId: Int): View =
        LayoutInflater.from(source.context).inflate(layoutId, source, false)
}

internal object CategoryDescriptionBinder : (AdapterDelegateViewHolder<CategoryDescriptionItem>) -> Unit {

    override fun invoke(holder: AdapterDelegateViewHolder<CategoryDescriptionItem>) {
        holder.bind {
            with(holder.itemView as TextView) {
                text = holder.item.text
            }
        }
    }
}
