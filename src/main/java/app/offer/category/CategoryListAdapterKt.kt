/*
 * Builds an adapter delegate that shows offer categories as rows. Each row has a name, a
 * description, a pluralized direction count and an icon loaded through the image loader. Tapping a
 * row passes its category to onClick.
 */
package app.offer.category

import app.common2.ImageLoader
import app.ui.binding.OfferCategoryItemBinding
import app.util.emptyString
import mx.youfix.client.R
import ru.syneren.youfix.entity.model.Category
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun createAdapter(
    imageLoader: ImageLoader,
    onClick: (Category) -> Unit
): AdapterDelegate<List<Category>> {
    val initializer: AdapterDelegateViewBindingViewHolder<Category, OfferCategoryItemBinding>.() -> Unit = {

        binding.root.setOnClickListener { onClick.invoke(item) }

        bind {
            val category = item
            binding.header.text = category.name
            binding.description.text = category.description
            // A null childrenNumber counts as zero, and then the label is cleared. A positive
            // count is used both to pick the plural form and as the format argument, so 3 picks
            // the form for 3 and fills it with 3.
            if (category.childrenNumber ?: 0 > 0)
                binding.directions.text =
                    context.resources.getQuantityString(
                        R.plurals.number_of_category_directions,
                        category.childrenNumber!!,
                        category.childrenNumber
                    )
            else
                binding.directions.text = emptyString()

            // Loads the category's PNG icon into the row and passes a placeholder drawable along
            // with it.
            imageLoader.loadResource(
                category.iconPng,
                binding.icon,
                R.drawable.ic_category_placeholder
            )
        }
    }
    return adapterDelegateViewBinding(
        LayoutInflaterBinder,
        { item, _, _ -> item is Category },
        ViewGroupInflater,
        initializer
    )
}
