package selvinor

import app.order.model.ListState

/**
 * View state shared by the executor category screens: the categories with the selection, the list
 * state and the action button. The categories delegate reads and writes it as its
 * ChooseExecutorCategoriesView.
 */
interface CategoriesBaseState : ChooseExecutorCategoriesView {
    var categories: RootCategories
    var listState: ListState

    override var state: ListState
        get() = listState
        set(value) { listState = value }

    override var data: RootCategories
        get() = categories
        set(value) { categories = value }

    override val isEditMode: Boolean get() = false
}
