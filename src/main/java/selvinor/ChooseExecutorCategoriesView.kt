package selvinor

import app.order.model.ListState

/**
 * The delegate writes state and data only when they change. It sets isActionButtonVisible on
 * every render.
 */
interface ChooseExecutorCategoriesView {
    var state: ListState
    var data: RootCategories
    val isEditMode: Boolean
    var isActionButtonVisible: Boolean
}
