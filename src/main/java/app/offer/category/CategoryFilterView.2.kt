package app.offer.category

import app.order.model.ListState
import ru.syneren.youfix.entity.model.Category

/**
 * The presenter writes subcategories before listState, so the list is already set when the state
 * changes.
 */
interface CategoryFilterView {
    var subcategories: List<Category>
    var listState: ListState
}
