/*
 * Pairs the full set of categories with the set currently selected.
 */
package selvinor

import ru.syneren.youfix.entity.model.Category

data class RootCategories(
    val allCategories: Set<Category>,
    val selected: Set<Category>
)
