/*
 * Pairs a category with whether it is selected, for row rendering.
 */
package app.category.ui

import ru.syneren.youfix.entity.model.Category

data class SelectableCategory(val category: Category, val selected: Boolean)
