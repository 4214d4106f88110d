/*
 * Feeds the category screen from RootCategoriesSource. Each emitted result sets both the category
 * list and a matching list state on state. Taps are passed on to the attached router. Observation
 * starts from onPaused and runs in the presenter's own coroutine scope.
 */
package app.offer.category

import app.analytics.EventConsumer
import app.base.AppCoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.base.BasePresenter
import payments.FailOfferRequest
import app.category.state.RootCategoriesSource
import app.order.model.ListState as ViewListState
import ru.syneren.youfix.entity.model.Category
import app.category2.BaseOfferSchemaSyncUseCase

/**
 * Отображает состояние категорий.
 * По нажатию перенаправляет на [ChooseOfferSubcategoryFragment] с выбранной категорией.
 */
class ChooseOfferCategoryPresenter(
    dependencies: BasePresenter.Dependencies,
    private val rootCategoriesSource: RootCategoriesSource,
    private val updateCategoriesUseCase: BaseOfferSchemaSyncUseCase,
    private val appScope: AppCoroutineScope,
    private val workContext: CoroutineContext,
    private val analytics: EventConsumer,
) : BasePresenter<CategoryListView, FailOfferRequest, CategoryClickListener>(dependencies) {

    /**
     * Holds the values pushed to the view. store gets the matching view property and a start
     * value: an empty list for categories and LOADING for listState.
     */
    val state: CategoryListView = object : CategoryListView {
        override var categories: List<Category> by store({ it::categories }, emptyList())

        override var listState: ViewListState by store({ it::listState }, ViewListState.LOADING)
    }

    override fun onPaused() {
        observeCategories()
    }

    fun onCategoryClick(category: Category) {
        requireRouter().onCategoryClick(category)
    }

    private fun observeCategories() {
        // Each call starts a new collection that lasts as long as the presenter's scope.
        rootCategoriesSource.state.onEach(::onCategoriesChanged).launchIn(this)
    }

    private fun onCategoriesChanged(result: RootCategoriesSource.RootCategoriesResult) {
        // Assigned before listState, so the list is in place when the state is pushed. An Error
        // result still shows whatever value it carries.
        this.state.categories = result.value ?: emptyList()
        val state = when (result) {
            is RootCategoriesSource.RootCategoriesResult.Error -> ViewListState.ERROR
            // For example, a Success with an empty list maps to EMPTY and one with items maps to
            // NOT_EMPTY. Idle and Loading both show LOADING.
            RootCategoriesSource.RootCategoriesResult.Idle, RootCategoriesSource.RootCategoriesResult.Loading -> ViewListState.LOADING
            is RootCategoriesSource.RootCategoriesResult.Success ->
                if (result.value.isEmpty()) {
                    ViewListState.EMPTY
                } else {
                    ViewListState.NOT_EMPTY
                }
        }

        this.state.listState = state
    }
}
