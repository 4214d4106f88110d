/*
 * A fragment that shows root categories for choosing. It gets its presenter from Kodein, passing
 * in the categories already selected in its arguments, and acts as its own navigator. The
 * presenter writes to the view-state object, and each property setter pushes the change into a
 * CategoriesView. That view's click callbacks call back into the presenter. Back presses go to the
 * presenter. Flow commands go up to the enclosing FlowHost. The CategoriesView is created lazily
 * and reads viewLifecycleOwner, so it must first be touched only after the fragment's view exists;
 * initViews does this by binding it.
 */
package ru.syneren.youfix.ui.lanratra.flow.categories.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.ui.base.BaseFragment2
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.lanratra.categories.CategoriesNavigator
import ui.lanratra.categories.CategoriesState
import ui.lanratra.categories.ExecutorCategoriesPresenter
import ui.lanratra.categories.CategoriesView as ExecutorCategoriesViewMethods
import app.category.ui.CategoriesView
import app.listing.FragmentBinding
import app.ui.base.notNullObservable
import app.onboarding.step.StepResult as FlowCommand
import flowhost.FlowHost
import app.common2.ImageLoader
import kotlin.properties.Delegates
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import app.ui.binding.ActionButtonContentBinding as FragmentChooseNaturalEntityCategoriesBinding
import app.order.model.ListState as ViewListState
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.ui.base.view.utils.findListener
import selvinor.RootCategories
import ru.syneren.youfix.ui.lanratra.categories.ui.ChooseExecutorSubcategoriesFragment

class ChooseExecutorCategoriesFragment :
    BaseFragment2<CategoriesState, ExecutorCategoriesViewMethods, CategoriesNavigator, ExecutorCategoriesPresenter, ChooseExecutorCategoriesFragment.Args>(),
    CategoriesNavigator {

    /**
     * Serialized through argsSerializer. selectedCategories is the only value passed on to
     * createPresenter.
     */
    @Serializable
    class Args(
        val selectedCategories: Set<Category>
    ) : FragmentBinding<ChooseExecutorCategoriesFragment>()

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun getLayoutId(): Int = R.layout.fragment_choose_natural_entity_categories

    /**
     * Binds to requireView(), so it is only usable between view creation and view destruction.
     */
    private val viewBinding: FragmentChooseNaturalEntityCategoriesBinding by viewBinding(ViewBindingFactory())

    /**
     * NONE skips synchronization, so access must stay on one thread. The callbacks are method
     * references bound to the presenter at first access, so the presenter must already exist by
     * then.
     */
    private val presenterLazy: CategoriesView by lazy(LazyThreadSafetyMode.NONE) {
        CategoriesView(
            viewLifecycle = viewLifecycleOwner.lifecycle,
            false,
            imageLoader = direct.instance<ImageLoader>(),
            onCategoryClick = presenter::onCategorySelected,
            onTryReloadClick = presenter::onRetry,
            onActionBtnClick = presenter::onConfirm
        )
    }

    override fun initViews() {
        super.initViews()
        // Attaches the categories view to the content panel and the action button of this layout.
        presenterLazy.bind(requireContext(), viewBinding.contentPanel, viewBinding.actionButton)
    }

    /**
     * The fragment itself takes the presenter's navigation calls.
     */
    override val router: CategoriesNavigator = this

    /**
     * Pushes the subcategories screen onto the Cicerone stack, passing the tapped category as its
     * parent.
     */
    override fun toChooseSubcategories(parentCategory: Category) {
        ciceroneRouter.navigateTo(
            SubcategoriesFragmentFactory(
                args = ChooseExecutorSubcategoriesFragment.Args(
                    parentCategory,
                    false
                )
            )
        )
    }

    override fun getViewMethods(): ExecutorCategoriesViewMethods = object : ExecutorCategoriesViewMethods {}


    override fun dispatch(command: FlowCommand) {
        // Searches up for a FlowHost listener and hands the command to it.
        findListener<FlowHost>().handle(command)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner, so the callback goes away with the
        // fragment. Being enabled, it takes every back press and leaves the decision to the
        // presenter.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    presenter.onExitClicked()
                }
            })
    }

    override fun exit() {
        ciceroneRouter.exit()
    }

    override fun createPresenter(savedInstanceState: Bundle?): ExecutorCategoriesPresenter =
        direct.instance(arg = args.selectedCategories)

    // Every state change is forwarded to the categories view.
    override fun createViewState(): CategoriesState =
        object : CategoriesState {
            // The handler gets both the previous and new values, so the view can update based on
            // the change.
            override var categories: RootCategories by Delegates.notNullObservable { _, old, new ->
                presenterLazy.showCategories(requireContext(), old, new)
            }

            override var listState: ViewListState by Delegates.notNullObservable { _, old, new ->
                presenterLazy.onListStateChanged(old, new)
            }

            // Only the new value is used; it sets the action button's visibility.
            override var isActionButtonVisible: Boolean by observable { visible ->
                presenterLazy.setActionVisible(visible, viewBinding.actionButton)
            }
        }
}
