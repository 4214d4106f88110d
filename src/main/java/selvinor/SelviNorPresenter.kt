/*
 * Drives a category selection screen. Screen fields live in a state object backed by the
 * presenter's store, while loading, clicks and selection are handed to a categories delegate built
 * on first use. Saving sends the ids of the category selector's categories to the directions use
 * case, then picks the next route from the returned user's verification level. A saving flag keeps
 * a second save from starting until the running one finishes, and the loading indicator spans that
 * same request.
 */
package selvinor

import app.analytics.EventConsumer
import app.analytics.SubcategorySelectionScreenEvent
import app.category2.CategorySelector
import app.order.model.ListState
import app.setdirections.SetDirectionsUseCase
import app.ui.base.BasePresenter
import kotlinx.coroutines.launch
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.model.VerificationLevel
import selvinor.ChooseExecutorCategoriesPresentationDelegate as CategoriesDelegate

class SelviNorPresenter(
    dependencies: BasePresenter.Dependencies,
    private val categorySelector: CategorySelector,
    private val analytics: EventConsumer,
    //use cases
    private val setExecutorCategories: SetDirectionsUseCase,
    delegateFactory: CategoriesDelegate.Factory
) : BasePresenter<ScreenState, LanguageResultHolder, CategoriesView>(dependencies) {

    /**
     * Each field is delegated to store with a reference to the matching ScreenState property and
     * its starting value, so the list starts in LOADING with nothing chosen and the button hidden.
     */
    val state: ScreenState = object : ScreenState {
        override var categories: RootCategories by store({ it::categories }, RootCategories(emptySet(), emptySet()))
        override var listState: ListState by store({ it::listState }, ListState.LOADING)
        override var isActionButtonVisible: Boolean by store({ it::isActionButtonVisible }, false)
        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, false)
    }

    /**
     * Built lazily, so the factory runs on the first lifecycle or click call that touches it; the
     * lambda receives the permission flag plus the initial and current selections.
     */
    private val delegate by lazy {
        delegateFactory.create(
            CategoriesDelegate.Params(
                logger,
                this,
                state,
                true
            ) { isAllowed, initialCategories, selectedCategories ->
                // committing is possible only when the selection has changed
                isAllowed && initialCategories != selectedCategories
            }
        )
    }

    private var saving = false


    override fun onStarted() {
        delegate.onScreenShown()
    }

    override fun onPaused() {
        analytics.track(SubcategorySelectionScreenEvent)
        delegate.resumeSelection()
    }

    /**
     * Takes the highest level among selector categories not in the delegate's selection, or ZERO
     * when none remain; e.g. selector {A HIGH, B LOWEST} with A selected leaves LOWEST, so a
     * MEDIUM user goes to subcategories.
     */
    private fun checkVerificationLevel(user: User) {
        val selCategoriesVerLevel = categorySelector.categories
            .minus(delegate.selectedCategories)
            .maxByOrNull { it.verificationLevel }?.verificationLevel
            ?: VerificationLevel.ZERO
        when {
            user.verificationLevel < selCategoriesVerLevel -> {
                    // A user below the required level sees the empty state only at MEDIUM or HIGH;
                    // every other level still goes to subcategories.
                    when (user.verificationLevel) {
                        VerificationLevel.ZERO -> requireRouter().showSubcategories()
                        VerificationLevel.LOWEST -> requireRouter().showSubcategories()
                        VerificationLevel.MEDIUM -> requireRouter().showEmptyState()
                        VerificationLevel.HIGH -> requireRouter().showEmptyState()
                        VerificationLevel.HIGHEST -> requireRouter().showSubcategories()
                    }
            }
            user.verificationLevel >= selCategoriesVerLevel -> {
                    requireRouter().showSubcategories()
            }
            else -> {}
        }
    }

    private fun saveCategories() {
        state.isLoadingShowed = true
        launch {
            try {
                val ids = categorySelector.categories.map(Category::id)
                setExecutorCategories.load(SetDirectionsUseCase.Params(ids))
                    .also(::checkVerificationLevel)
            } finally {
                saving = false
                state.isLoadingShowed = false
            }
        }
    }

    fun onSave() {
        if (saving) {
            return
        }
        saving = true
        saveCategories()
    }

    fun onChooseCategoriesClick() {
        delegate.onDoneClick { requireRouter().showSubcategories() }
    }

    fun onCategorySelected(category: Category) {
        delegate.onCategoryClick(category, requireRouter()::selectCategory)
    }

    fun onRetry(){
        delegate.onTryReloadClick()
    }
}
