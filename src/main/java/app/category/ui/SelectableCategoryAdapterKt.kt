/*
 * Builds an adapter delegate that shows each selectable category as a row with its name and a
 * check mark, and reports the row's category to onClick when the row is tapped.
 */
package app.category.ui

import app.ui.binding.SubcategoryItemBinding
import ru.syneren.youfix.entity.model.Category
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun createAdapter(
        onClick: ((Category) -> Unit)
): AdapterDelegate<List<SelectableCategory>> {
    // The click listener is set once per holder but reads item when tapped, so it reports
    // whichever category is bound at that time.
    val initializer: AdapterDelegateViewBindingViewHolder<SelectableCategory, SubcategoryItemBinding>.() -> Unit = {
        binding.root.setOnClickListener { onClick.invoke(item.category) }
        bind {
            binding.direction.text = item.category.name
            binding.directionMark.isChecked = item.selected
        }
    }
    return adapterDelegateViewBinding(
            LayoutInflaterBinder,
            { item, _, _ -> item is SelectableCategory },
            ViewGroupInflater,
            initializer
    )
}
