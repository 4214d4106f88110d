package app.offer.category

import app.order.model.ListState
import ru.syneren.youfix.entity.model.Category

/**
 * Same shape as CategoryListView, with the categories and their filter set by the presenter.
 * The presenter writes subcategories before listState, so the list is already set when the state
 * changes; categories and filter are the same values under the list view's names.
 */
interface CategoryFilterView {
    var subcategories: List<Category>
    var listState: ListState

    var categories: List<Category>
        get() = subcategories
        set(value) { subcategories = value }
    var filter: ListState
        get() = listState
        set(value) { listState = value }
}
