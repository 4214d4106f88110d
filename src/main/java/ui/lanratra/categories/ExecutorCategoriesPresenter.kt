/*
 * Presents an executor category chooser by handing clicks, confirmation, retry and lifecycle
 * events to a categories delegate, which writes into the local state object. Router actions reach
 * the delegate as callbacks, so the delegate decides when navigation runs.
 */
package ui.lanratra.categories

import app.ui.base.BasePresenter
import app.category2.CategorySelector
import selvinor.ChooseExecutorCategoriesPresentationDelegate as CategoriesDelegate
import selvinor.RootCategories
import app.order.model.ListState
import app.onboarding.step.StepResult
import app.registration.RegistrationStepsDao
import ru.syneren.youfix.entity.model.Category

public class ExecutorCategoriesPresenter(
    deps: BasePresenter.Dependencies,
    delegateFactory: CategoriesDelegate.Factory,
    private val selectedCategories: Set<Category>,
    private val lorroVexStepsDao: RegistrationStepsDao,
    private val categorySelector: CategorySelector
) : BasePresenter<CategoriesState, CategoriesView, CategoriesNavigator>(deps) {

    /**
     * This is lazy because categoriesState is declared below it; an eager initializer would run
     * first and pass null. The visibility lambda returns its first argument and ignores both
     * category sets.
     */
    private val delegate by lazy {
        delegateFactory.create(
            CategoriesDelegate.Params(
                logger,
                this,
                categoriesState,
                false,
                selectedCategories,
                { isVisible: Boolean, _: Set<Category>, _: Set<Category> -> isVisible }
            )
        )
    }

    /**
     * The state starts with no categories, a loading list and the action button hidden, and each
     * property is backed by store.
     */
    private val categoriesState = object : CategoriesState {

        override var categories: RootCategories by store({ it::categories }, RootCategories(emptySet(), emptySet()))

        override var listState: ListState by store({ it::listState }, ListState.LOADING)

        override var isActionButtonVisible: Boolean by store({ it::isActionButtonVisible }, false)
    }

    fun getCategoriesState(): CategoriesState {
        return categoriesState
    }

    public fun onExitClicked() {
        delegate.runAction(requireRouter()::exit)
    }

    public fun onCategorySelected(category: Category) {
        delegate.onCategoryClick(category, requireRouter()::toChooseSubcategories)
    }

    public fun onConfirm() {
        // The delegate's selected list is ignored, and confirming only dispatches
        // StepResult.Empty.
        delegate.onDoneClick { _: List<Category> ->
            requireRouter().dispatch(StepResult.Empty)
        }
    }

    fun onRetry() {
        delegate.onTryReloadClick()
    }

    override fun onStarted() {
        delegate.onScreenShown()
        // Copies the selector's current categories into the steps dao each time the screen starts.
        lorroVexStepsDao.categories = categorySelector.categories
    }

    override fun onPaused() {
        delegate.resumeSelection()
    }

    override fun onStopped() {
        delegate.refresh()
    }

}
