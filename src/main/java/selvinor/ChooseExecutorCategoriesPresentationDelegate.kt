/*
 * Drives a category-selection screen. On show it seeds the shared CategorySelector with the given
 * categories, or with ones it loads when none are given, and then collects the root-categories
 * state flow in the caller's scope. Each emission pushes list state, data and action-button
 * visibility to the view proxy. Factory holds the shared dependencies and builds one delegate per
 * Params. Once onDoneClick sets categoriesSent, resumeSelection stops re-adding the starting
 * selection.
 */
package selvinor

import app.analytics.CategoryItemRegistrationEvent
import app.analytics.CategorySelectionScreen
import app.analytics.EventConsumer
import app.analytics.SubcategorySelectionContinueEvent
import app.base.AppCoroutineScope
import app.base.loadWithoutParams
import app.category.state.RootCategoriesSource
import app.category2.BaseOfferSchemaSyncUseCase
import app.category2.CategorySelector
import app.category2.GetAllCategoriesUseCase
import app.common2.Logger2
import app.order.model.ListState
import ru.syneren.youfix.entity.model.Category
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChooseExecutorCategoriesPresentationDelegate private constructor(
    private val params: Params,
    private val getExecutorCategories: GetAllCategoriesUseCase,
    private val categorySelector: CategorySelector,
    private val rootCategoriesSource: RootCategoriesSource,
    private val analytics: EventConsumer,
    private val appScope: AppCoroutineScope,
    private val workContext: CoroutineContext,
    private val updateCategoriesUseCase: BaseOfferSchemaSyncUseCase,
) {

    class Factory(
        private val getExecutorCategories: GetAllCategoriesUseCase,
        private val categorySelector: CategorySelector,
        private val rootCategoriesSource: RootCategoriesSource,
        private val analytics: EventConsumer,
        private val appScope: AppCoroutineScope,
        private val workContext: CoroutineContext,
        private val updateCategoriesUseCase: BaseOfferSchemaSyncUseCase,
    ) {

        fun create(params: Params): ChooseExecutorCategoriesPresentationDelegate {
            return ChooseExecutorCategoriesPresentationDelegate(params, getExecutorCategories, categorySelector, rootCategoriesSource, analytics, appScope, workContext, updateCategoriesUseCase)
        }

    }

    data class Params(
        val logger: Logger2,
        val coroutineScope: CoroutineScope,
        val viewStateProxy: ChooseExecutorCategoriesView,
        val isEditMode: Boolean,
        val selectedCategories: Set<Category> = emptySet(),
        val isActionBtnVisible: (Boolean, Set<Category>, Set<Category>) -> Boolean,
    )

    /**
     * Set only by onDoneClick and read by resumeSelection, so the starting selection is re-added
     * to the selector only until the user confirms.
     */
    private var categoriesSent = false
    /**
     * Replaced by the loaded set when it starts empty; if that load fails it stays empty.
     */
    var selectedCategories = params.selectedCategories

    private fun fetchExecutorCategories() {
        // With no starting selection, seeding and subscribing wait for the async load, so nothing
        // renders until it completes. A failed load still subscribes, with an empty selection.
        if (selectedCategories.isEmpty()) {
            params.coroutineScope.launch {
                selectedCategories = requestExecutorCategories()
                categorySelector.addCategories(selectedCategories)
                subscribeOnRootCategoriesChanges(selectedCategories)
            }
        } else {
            categorySelector.addCategories(selectedCategories)
            subscribeOnRootCategoriesChanges(selectedCategories)
        }
    }

    /**
     * True only for a non-empty selection on a Success state: three selected while Loading gives
     * false.
     */
    private fun isActionButtonVisible(selectedCategories: Set<Category>, state: RootCategoriesSource.RootCategoriesResult): Boolean {
        return !selectedCategories.isEmpty() && state is RootCategoriesSource.RootCategoriesResult.Success
    }

    private fun renderViewState(state: RootCategoriesSource.RootCategoriesResult, categories: Set<Category>, selected: Set<Category>) {
        // This local shadows the categories parameter, so selected here is the selector's current
        // set, not the selected argument. A null state value gives an empty allCategories.
        val categories = RootCategories(allCategories = state.value?.toSet() ?: emptySet(), selected = categories)
        if (categories != params.viewStateProxy.data) {
            params.viewStateProxy.data = categories
        }

        val listState = when (state) {
            is RootCategoriesSource.RootCategoriesResult.Error -> ListState.ERROR
            RootCategoriesSource.RootCategoriesResult.Idle -> ListState.LOADING
            RootCategoriesSource.RootCategoriesResult.Loading -> ListState.LOADING
            is RootCategoriesSource.RootCategoriesResult.Success -> if (state.value.isEmpty()) ListState.EMPTY else ListState.NOT_EMPTY
        }

        if (listState != params.viewStateProxy.state) {
            params.viewStateProxy.state = listState
        }

        // The callback gets the computed default, the selection fixed at subscription, and the
        // selector's current set, and its answer alone decides visibility.
        params.viewStateProxy.isActionButtonVisible =
                params.isActionBtnVisible(isActionButtonVisible(categories.selected, state), selected, categories.selected)
    }

    // Falls back to an empty set when loading fails
    private suspend fun requestExecutorCategories(): Set<Category> {
        var categories = emptySet<Category>()
        try {
            categories = getExecutorCategories.loadWithoutParams().toSet()

        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            params.logger.error(ex)
        }
        return categories
    }

    private fun subscribeOnRootCategoriesChanges(selected: Set<Category>) {
        rootCategoriesSource.state.onEach { state ->
            params.logger.debug("Root categories state changed: $state")
            // The selector's categories are read fresh on each emission, while selected stays the
            // set captured at subscription.
            renderViewState(state, categorySelector.categories, selected)
        }.launchIn(params.coroutineScope)
    }

    fun refresh() {
        // Renders synchronously from the flow's current value, without waiting for a new emission.
        renderViewState(rootCategoriesSource.state.value, categorySelector.categories, selectedCategories)
    }

    fun runAction(action: () -> Unit) {
        action.invoke()
    }

    fun onCategoryClick(category: Category, block: (Category) -> Unit) {
        analytics.track(CategoryItemRegistrationEvent(false))
        block.invoke(category)
    }

    fun onScreenShown() {
        analytics.track(CategorySelectionScreen)
        fetchExecutorCategories()
    }

    fun resumeSelection() {
        if (!categoriesSent) categorySelector.addCategories(selectedCategories)
    }

    fun onDoneClick(block: (List<Category>) -> Unit) {
        categoriesSent = true
        // The selector's set is copied to a list once, so the event and the block see the same
        // categories.
        val categories = categorySelector.categories.toList()
        val isEditMode = params.isEditMode
        analytics.track(
                SubcategorySelectionContinueEvent(isEditMode,
                        categories.mapNotNull { if (it.parentId == null) it.name else null },
                        categories.map { it.name })
        )
        block.invoke(categories)
    }

    fun onTryReloadClick() {
        // Launched in the app scope on workContext, so the update keeps running after the screen's
        // own scope is cancelled. The view updates only through the root-categories flow.
        appScope.launch {
            withContext(workContext) {
                updateCategoriesUseCase.update()
            }
        }
    }


}
