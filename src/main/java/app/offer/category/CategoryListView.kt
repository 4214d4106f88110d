/*
 * Contract for a screen that shows a category list with its loading state.
 */
package app.offer.category

import app.order.model.ListState
import ru.syneren.youfix.entity.model.Category

interface CategoryListView {
    var categories: List<Category>
    var listState: ListState
}
