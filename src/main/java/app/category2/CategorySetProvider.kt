/*
 * Declares a source that hands out a mutable set of categories.
 */
package app.category2

import ru.syneren.youfix.entity.model.Category

interface CategorySetProvider {
    fun getCategories(): MutableSet<Category>
}
