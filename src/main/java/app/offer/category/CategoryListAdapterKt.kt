package app.offer.category

import app.common2.ImageLoader
import app.ui.binding.OfferCategoryItemBinding
import app.util.emptyString
import mx.youfix.client.R
import ru.syneren.youfix.entity.model.Category
import ve.c_2
import we.a_2
import we.d_2

fun createAdapter(
    imageLoader: ImageLoader,
    onClick: (Category) -> Unit
): c_2<List<Category>> {
    // The click listener reads the bound item when clicked, so recycled rows report their current
    // category.
    val initializer: a_2<Category, OfferCategoryItemBinding>.() -> Unit = {

        b().root.setOnClickListener { onClick.invoke(c()) }

        a {
            val category = c()
            b().header.text = category.name
            b().description.text = category.description
            // A null child count counts as zero, so the line is blank; with 3 children the plural
            // text gets 3 as quantity and argument.
            if (category.childrenNumber ?: 0 > 0)
                b().directions.text =
                    context.resources.getQuantityString(
                        R.plurals.number_of_category_directions,
                        category.childrenNumber!!,
                        category.childrenNumber
                    )
            else
                b().directions.text = emptyString()

            // The placeholder shows while the icon loads or when it is missing.
            imageLoader.loadResource(
                category.iconPng,
                b().icon,
                R.drawable.ic_category_placeholder
            )
        }
    }
    // Rows are taken only for Category items, by a type check.
    return d_2(
        LayoutInflaterBinder,
        { item, _, _ -> item is Category },
        initializer,
        ViewGroupInflater
    )
}
