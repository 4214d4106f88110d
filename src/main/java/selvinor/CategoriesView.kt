/*
 * Screen contract for showing subcategories, an empty state, or selecting one category.
 */
package selvinor

import ru.syneren.youfix.entity.model.Category

interface CategoriesView {

    fun showEmptyState()

    fun showSubcategories()

    fun selectCategory(category: Category)
}
