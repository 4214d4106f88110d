/*
 * Builds the list delegate for ParentCategory rows. It uses view binding to inflate a row and
 * fills in the name, the description, a pluralized count of child categories, the selected count
 * and an icon through ImageLoader. The two private function objects supply the inflater and the
 * binding factory that the DSL calls when it creates a view holder.
 */
package app.category.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.common2.ImageLoader
import app.util.emptyString
import app.ui.binding.CategoryItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import mx.youfix.client.R
import ru.syneren.youfix.entity.model.Category

fun createCategoryDelegate(imageLoader: ImageLoader, onCategoryClick: (Category) -> Unit) =
    adapterDelegateViewBinding<ParentCategory, CategoryItem, CategoryItemBinding>(
        CategoryItemBindingCreator,
        { item, _, _ -> item is ParentCategory },
        CategoryInflater
    ) {
        // The listener is set once per holder, but it reads item when a click happens, so it
        // always reports the category currently bound.
        binding.root.setOnClickListener {
            onCategoryClick(item.category)
        }
        bind {
            with(binding) {
                headerText.text = item.category.name
                descriptionText.text = item.category.description
                val childrenNumber = item.category.childrenNumber
                // A null or zero count clears the text, so a recycled row never keeps the count of
                // an earlier category.
                if (childrenNumber != null && childrenNumber > 0) {
                    directionsText.text = context.resources.getQuantityString(
                        R.plurals.number_of_category_directions,
                        childrenNumber,
                        childrenNumber
                    )
                } else {
                    directionsText.text = emptyString()
                }
                // For example, 3 selected subcategories format selected_number with 3; at 0 the
                // text is cleared for the same reuse reason.
                if (item.selected > 0) {
                    selectedText.text = context.getString(R.string.selected_number, item.selected)
                } else {
                    selectedText.text = emptyString()
                }
                // The placeholder drawable is shown while the icon loads or when it cannot load.
                imageLoader.loadResource(
                    item.category.iconPng,
                    icon,
                    R.drawable.ic_category_placeholder
                )
            }
        }
    }

private object CategoryInflater : (ViewGroup) -> LayoutInflater {
       override fun invoke(view: ViewGroup) = LayoutInflater.from(view.context)
    }

/**
 * attachToRoot is false because RecyclerView attaches item views itself.
 */
private object CategoryItemBindingCreator : (LayoutInflater, ViewGroup) -> CategoryItemBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): CategoryItemBinding =
        CategoryItemBinding.inflate(inflater, root, false)
}
