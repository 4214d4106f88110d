package app.offer.category

import app.order.model.ListState
import ru.syneren.youfix.entity.model.Category

/**
 * Same shape as CategoryListView, with the categories and their filter set by the presenter.
 */
interface CategoryFilterView {
    var categories: List<Category>
    var filter: ListState
}
