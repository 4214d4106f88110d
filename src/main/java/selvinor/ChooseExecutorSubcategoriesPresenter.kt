/*
 * Drives a subcategory picker for one parent category. On start it snapshots the shared selector's
 * contents and loads the parent's children on the work context. Each toggle then edits the
 * selector and republishes the selection. The save button is enabled whenever the current
 * selection differs from that snapshot. Save and cancel both drop the snapshot before leaving, so
 * the next start takes a fresh one.
 */
package selvinor

import app.analytics.EventConsumer
import app.analytics.SelectSubcategoryClickEvent
import app.category2.CategorySelector
import app.category2.GetChildCategoriesUseCase
import app.order.model.ListState
import app.ui.base.BasePresenter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import ru.syneren.youfix.entity.model.Category

class ChooseExecutorSubcategoriesPresenter(
        deps: BasePresenter.Dependencies,
        private val categorySelector: CategorySelector,
        private val getCategoriesByParentIdUseCase: GetChildCategoriesUseCase,
        private val parentCategory: Category,
        private val workContext: CoroutineContext,
        private val analytics: EventConsumer,
        private val isEditMode: Boolean

) : BasePresenter<ChooseExecutorSubcategoriesView, CategoriesRouter, Navigator>(deps) {

    // Selection as it was when the screen was entered; compared with the current one
    private var loadedCategories: List<Category>? = null

    private fun clearLoadedCategories() {
        loadedCategories = null
    }

    /**
     * Compares whole lists, so order matters. With snapshot [A], toggling B gives [A, B] and
     * ENABLED; toggling B again gives [A] and DISABLED. HIDDEN is only the initial state.
     */
    private fun updateSaveButton(loaded: List<Category>?, selected: List<Category>) {
        val isSaveBtnVisible = selected != loaded
        state.actionBtnState = if (isSaveBtnVisible) ActionButtonState.ENABLED else ActionButtonState.DISABLED
    }

    fun saveChanges() {
        // Rebuilds the parent's children in the selector from the snapshot entries whose parentId
        // matches, then finishes.
        categorySelector.removeChildren(parentCategory)

        loadedCategories?.filter { it.parentId == parentCategory.id }?.forEach {
            categorySelector.addCategory(it)
        }
        clearLoadedCategories()
        requireRouter().finishWithResult()
    }

    fun cancel() {
        clearLoadedCategories()
        analytics.track(SelectSubcategoryClickEvent(isEditMode))
        requireRouter().closeScreen()
    }

    fun toggleCategory(category: Category) {
        val selected = categorySelector.categories.toList()
        // Membership is tested by id, so an instance with the same id counts as selected even if
        // its other fields differ.
        val isSelected = selected.any { it.id == category.id }

        when {
            isSelected -> categorySelector.removeCategory(category)
            else -> categorySelector.addCategory(category)
        }

        val updatedSelection = categorySelector.categories.toList()
        state.subcategories = state.subcategories.copy(selected = updatedSelection)
        updateSaveButton(loadedCategories, updatedSelection)
    }

    override fun onStarted() {
        // Keeping an existing snapshot means restarts do not reset the baseline for the save
        // button.
        if (loadedCategories == null) {
            loadedCategories = categorySelector.categories.toList()
        }

        launch {
            try {
                val categories = withContext(workContext) { getCategoriesByParentIdUseCase.fetch(GetChildCategoriesUseCase.Params(parentCategory.id)) }
                val selected = categorySelector.categories.toList()
                state.subcategories = Subcategories(categories, selected)
                state.listState = if (categories.isEmpty()) ListState.EMPTY else ListState.NOT_EMPTY
                updateSaveButton(loadedCategories, selected)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                state.listState = ListState.ERROR
                throw t
            }
        }
    }

    /**
     * The initial values show an empty loading list, with the action button hidden until the first
     * load completes.
     */
    val state: ChooseExecutorSubcategoriesView = object : ChooseExecutorSubcategoriesView {
        override var subcategories by store({ it::subcategories }, Subcategories(
            all = listOf(),
            selected = listOf()
        ))
        override var listState by store({ it::listState }, ListState.LOADING)

        override var actionBtnState by store({ it::actionBtnState }, ActionButtonState.HIDDEN)
    }

    data class Params(
        val parentCategory: Category,
        val isEditMode: Boolean
    )
}
