/*
 * State the subcategory presenter exposes: the item lists, the loading status and the
 * action-button state.
 */
package selvinor

import app.order.model.ListState

interface ChooseExecutorSubcategoriesView {
    var subcategories: Subcategories

    var listState: ListState

    var actionBtnState: ActionButtonState
}
