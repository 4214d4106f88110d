/*
 * Holds the loaded child categories alongside the current selection for display.
 */
package selvinor

import ru.syneren.youfix.entity.model.Category

data class Subcategories(
        val all: List<Category>,
        val selected: List<Category>
)
