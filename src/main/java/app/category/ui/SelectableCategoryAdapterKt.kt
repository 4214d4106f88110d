package app.category.ui

import app.ui.binding.SubcategoryItemBinding
import ru.syneren.youfix.entity.model.Category
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate as c_2
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as a_2
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding as d_2

fun createAdapter(
        onClick: ((Category) -> Unit)
): c_2<List<SelectableCategory>> {
    // The click listener is set once per holder and reads the current item at click time, so a
    // reused row reports its new category.
    val initializer: a_2<SelectableCategory, SubcategoryItemBinding>.() -> Unit = {
        binding.root.setOnClickListener { onClick.invoke(item.category) }
        bind {
            binding.direction.text = item.category.name
            // The check mark is reset on every bind so recycled rows do not keep an old state.
            binding.directionMark.isChecked = item.selected
        }
    }
    // Rows are taken only for SelectableCategory items, by a type check.
    return d_2(
            LayoutInflaterBinder,
            { item, _, _ -> item is SelectableCategory },
            ViewGroupInflater,
            initializer
    )
}
