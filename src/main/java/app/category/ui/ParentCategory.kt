/*
 * Holds a category and an integer selected value as a CategoryItem.
 */
package app.category.ui

import ru.syneren.youfix.entity.model.Category

data class ParentCategory(
        val category: Category,
        val selected: Int
) : CategoryItem
