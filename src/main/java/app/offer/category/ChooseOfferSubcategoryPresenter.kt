/*
 * Presenter for a task-creation screen that lists the child categories of a chosen parent
 * category. Each onPaused call tracks a screen event and launches a fetch on workContext. The
 * fetch then publishes the list and a matching list state through the view's stored properties.
 * Clicking a subcategory tracks an event and routes to offer creation with the saved offer title
 * and the clicked category.
 */
package app.offer.category

import app.analytics.CreateTaskEvents
import app.analytics.EventConsumer
import app.category2.GetChildCategoriesUseCase
import app.order.model.ListState
import app.ui.base.BasePresenter
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.ui.offer.creation.CreateOfferParams

class ChooseOfferSubcategoryPresenter(
    deps: BasePresenter.Dependencies,
    private val getCategoriesByParentIdUseCase: GetChildCategoriesUseCase,
    private val params: Params,
    private val workContext: CoroutineContext,
    private val analytics: EventConsumer,
) : BasePresenter<CategoryFilterView, ChooseOfferSubcategoryRouter, CreateOfferNavigator>(deps) {

    /**
     * Each property is delegated to store with an initial value: an empty list and LOADING.
     */
    val view: CategoryFilterView = object : CategoryFilterView {
        override var subcategories by store<List<Category>>({ it::subcategories }, emptyList())

        override var listState by store({ it::listState }, ListState.LOADING)
    }

    private fun fetchSubcategories() {
        launch {
            val categories = try {
                withContext(workContext) {
                    getCategoriesByParentIdUseCase.fetch(GetChildCategoriesUseCase.Params(params.parentCategory.id))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                view.listState = ListState.ERROR
                throw e
            }

            try {
                view.subcategories = categories
                // Example: an empty result gives EMPTY, and a result of three categories gives
                // NOT_EMPTY.
                view.listState = if (categories.isEmpty()) ListState.EMPTY else ListState.NOT_EMPTY
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                view.listState = ListState.ERROR
                throw e
            }
        }
    }

    fun onSubcategoryClick(category: Category) {
        analytics.track(CreateTaskEvents.SelectingSubcategoryCreateTaskEvent)
        requireRouter().showCreateOffer(CreateOfferParams.Create(params.offerTitle, category))
    }

    override fun onPaused() {
        analytics.track(CreateTaskEvents.SelectTaskSubcategoryScreen)

        fetchSubcategories()
    }

    data class Params(
        val parentCategory: Category,
        val offerTitle: String,
    )
}
