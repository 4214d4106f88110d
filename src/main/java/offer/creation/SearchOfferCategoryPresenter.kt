/*
 * Drives a category picker with search. The screen state switches between the root-category list,
 * fed from the state flow of rootCategoriesSource, and hints loaded for the typed query. onStart
 * subscribes to category changes and asks for an update if the source is idle.
 * onSearchQueryChanged cancels any running hint search, then either restores the category state or
 * starts a new delayed search. Clicks are tracked in analytics before routing.
 */
package offer.creation

import app.analytics.CreateTaskEvents
import app.analytics.EventConsumer
import app.base.AppCoroutineScope
import app.category.state.RootCategoriesSource
import app.category2.ChatStateKey as BaseOfferRemoteHistoryKeyStore
import app.category2.BaseOfferSchemaSyncUseCase
import app.ui.base.BasePresenter
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.syneren.youfix.entity.model.OfferCategorySearchResult
import ru.syneren.youfix.ui.offer.creation.CreateOfferParams

class SearchOfferCategoryPresenter constructor(
    deps: BasePresenter.Dependencies,
    private val updateCategoriesUseCase: BaseOfferSchemaSyncUseCase,
    private val rootCategoriesSource: RootCategoriesSource,
    private val getOfferCategorySearchResult: BaseOfferRemoteHistoryKeyStore,
    private val analytics: EventConsumer,
    private val appScope: AppCoroutineScope,
    private val workContext: CoroutineContext
) : BasePresenter<StatefulView, Router, SearchOfferCategoryView>(deps) {

    val stateView: StatefulView = object : StatefulView {
        override var fullState: FullState by store({ it::fullState }, FullState.CategoriesViewState.CategoriesIdle)
    }

    /**
     * Stays null until the first query arrives; it is reused for analytics and the create-offer
     * params.
     */
    private var searchQuery: String? = null
    private var searchJob: Job? = null

    /**
     * Runs inside searchJob. A query replaced within 400 ms is cancelled before any state change,
     * and HintsLoading shows at least 1.5 s before a result.
     */
    private suspend fun fetchHints(query: String) {
        delay(400)
        stateView.fullState = FullState.HintsViewState.HintsLoading
        delay(1500)
        try {
            val searchResult = withContext(workContext) {
                getOfferCategorySearchResult.load(BaseOfferRemoteHistoryKeyStore.Params(query))
            }
            // Stops here if the query changed during the load, so a stale result never replaces a
            // newer query's state.
            ensureActive()
            stateView.fullState = if (searchResult.isEmpty()) {
                FullState.HintsViewState.HintsEmpty
            } else {
                FullState.HintsViewState.HintsLoaded(searchResult)
            }
        } catch (t: Throwable) {
            // Cancellation means a newer query took over, so the state is left alone; other
            // failures show as no hints, and both are rethrown.
            if (t !is CancellationException) {
                stateView.fullState = FullState.HintsViewState.HintsEmpty
            }
            throw t
        }
    }

    private fun launchUpdateCategories() {
        // The result is not read here; it reaches the screen through the state flow subscription.
        appScope.launch {
            withContext(workContext) { updateCategoriesUseCase.update() }
        }
    }

    private fun RootCategoriesSource.RootCategoriesResult.toCategoriesState(): FullState.CategoriesViewState {
        return when (this) {
            is RootCategoriesSource.RootCategoriesResult.Success ->
                FullState.CategoriesViewState.CategoriesLoaded(value)
            // Idle and Loading both map to CategoriesIdle, so the view cannot tell them apart.
            RootCategoriesSource.RootCategoriesResult.Idle,
            RootCategoriesSource.RootCategoriesResult.Loading ->
                FullState.CategoriesViewState.CategoriesIdle
            is RootCategoriesSource.RootCategoriesResult.Error ->
                FullState.CategoriesViewState.CategoriesError
        }
    }

    private fun subscribeOnRootCategoriesChanges() {
        rootCategoriesSource.state
            .map { it.toCategoriesState() }
            .flowOn(workContext)
            .onEach {
                // Category updates are ignored while hints are shown; clearing the query reads the
                // current value instead.
                if (stateView.fullState is FullState.CategoriesViewState) {
                    stateView.fullState = it
                }
            }
            .launchIn(this)
    }

    private fun updateCategoriesIfLoading() {
        // Only Idle triggers an update; Loading, Success and Error start nothing here.
        if (rootCategoriesSource.state.value == RootCategoriesSource.RootCategoriesResult.Idle) {
            launchUpdateCategories()
        }
    }

    override fun onStart() {
        analytics.track(CreateTaskEvents.CategoryHintsScreen)

        subscribeOnRootCategoriesChanges()
        updateCategoriesIfLoading()
    }

    fun onCloseClicked() {
        analytics.track(CreateTaskEvents.ClickBackOnSelectingSubcategoryEvent)
        requireRouter().close()
    }

    fun onCategoryIdClicked(id: Int) {
        analytics.track(CreateTaskEvents.SelectingCategoryCreateTaskEvent)
        val result = rootCategoriesSource.state.value
        // Returns silently if categories are not loaded or the id is absent; the analytics event
        // is still sent.
        val category = (result as? RootCategoriesSource.RootCategoriesResult.Success)?.value?.find { it.id == id } ?: return
        requireRouter().selectCategory(category)
    }

    fun onSearchQueryChanged(query: String?) {
        logger.debug("A new query received ($query)")
        // An identical query, including a repeated null, keeps the running search.
        if (query == searchQuery) {
            return
        }

        searchJob?.cancel()
        searchJob = null
        searchQuery = query

        // Null, empty and blank queries all restore categories: going from "ab" to " " cancels the
        // "ab" search and shows the category list.
        if (query.isNullOrBlank()) {
            val categoriesState = rootCategoriesSource.state.value.toCategoriesState()
            stateView.fullState = categoriesState
        } else {
            searchJob = launch {
                fetchHints(query)
            }
        }
    }

    fun onSearchResultClicked(result: OfferCategorySearchResult) {
        // Analytics gets an empty string when no query exists, while the params get the nullable
        // query unchanged.
        analytics.track(CreateTaskEvents.ClickSelectingSubcategoryEvent(searchQuery ?: "", result.category.name))
        requireRouter().openCreateOffer(CreateOfferParams.Create(searchQuery, result.category))
    }

    fun onSearchQueryRequested() {
        analytics.track(CreateTaskEvents.ClickBackToViewAllCategoriesEvent)
        requireRouter().setSearchText(searchQuery.orEmpty())
    }

    /**
     * Unlike onStart, this asks for an update whatever the source's current state.
     */
    fun retryUpdateCategories() {
        launchUpdateCategories()
    }
}
