/*
 * Callback for a tapped category; the category fragment implements it to open subcategory
 * selection.
 */
package app.offer.category

import ru.syneren.youfix.entity.model.Category

interface CategoryClickListener {
    fun onCategoryClick(category: Category)
}
