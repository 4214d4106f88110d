/*
 * Shows the executor's category list for editing and sends list, retry, action-button and back
 * events to a presenter taken from the dependency container. The presenter drives the screen by
 * setting fields on the ViewState object. Each field forwards its change to a shared categories
 * list helper or to the loading views. Navigation goes through the Cicerone router: choosing a
 * category pushes a subcategories screen, an empty result replaces this screen with a summary, and
 * finishing exits.
 */
package ru.syneren.youfix.ui.lanratra.categories.ui

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.ui.base.BaseMvpFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.listing.FragmentBinding
import app.ui.base.observable
import navigation.fragmentScreen
import ru.syneren.youfix.databinding.FragmentChooseExecutorCategoriesBinding
import ui.mvp.PropertyDelegates
import dev.chrisbanes.insetter.applyInsetter
import app.order.model.ListState as ViewListState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import selvinor.CategoriesView
import selvinor.SelviNorPresenter
import selvinor.RootCategories
import selvinor.LanguageResultHolder as Router
import selvinor.ScreenState
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.ui.lanratra.summary.DocsVerificationSummaryFragment
import app.category.ui.CategoriesView as CategoriesListView
import kotlin.properties.Delegates

class SelviNorFragment :
    BaseMvpFragment<ScreenState, Router, CategoriesView, SelviNorPresenter, SelviNorFragment.Args>(),
    CategoriesView {

    /**
     * Has no fields of its own; the serializer for it is exposed through argsSerializer.
     */
    @Serializable
    class Args : FragmentBinding<SelviNorFragment>()

    private val viewBinding: FragmentChooseExecutorCategoriesBinding by viewBinding(FragmentChooseExecutorCategoriesBinding::bind)

    /**
     * True when the parent fragment manager holds one or more back stack entries; it decides
     * whether the toolbar shows a back arrow and whether the home button saves.
     */
    private val hasBackStack: Boolean
        get() = parentFragmentManager.backStackEntryCount >= 1

    /**
     * Built on first access and reads viewLifecycleOwner, so it must not be touched before the
     * view exists; initViews binds it there. Its callbacks send selection, retry and action-button
     * clicks straight to the presenter.
     */
    private val presenterLazy by lazy(LazyThreadSafetyMode.NONE) {
        CategoriesListView(
            viewLifecycleOwner.lifecycle,
            true,
            direct.instance(),
            presenter::onCategorySelected,
            presenter::onRetry,
            presenter::onChooseCategoriesClick
        )
    }

    /**
     * Each setter passes the change to the list helper or the views, so a value the presenter
     * assigns takes effect on screen at once.
     */
    private inner class ViewState : ScreenState {

        override var categories: RootCategories by Delegates.observable { _, oldValue, newValue ->
            presenterLazy.showCategories(requireContext(), oldValue, newValue)
        }

        override var listState: ViewListState by Delegates.observable { _, oldValue, newValue ->
            presenterLazy.onListStateChanged(oldValue, newValue)
        }

        override var isActionButtonVisible: Boolean by observable { newValue ->
            presenterLazy.setActionVisible(newValue, viewBinding.actionButton)
        }

        /**
         * Example: with newValue false and listState LOADING, pbListLoading stays VISIBLE while
         * loadingView becomes GONE.
         */
        override var isLoadingShowed: Boolean by observable { newValue ->
            // The content progress also stays visible while the list itself is loading.
            viewBinding.contentBinding.pbListLoading.visibility = if (!newValue && listState != ViewListState.LOADING) View.GONE else View.VISIBLE
            viewBinding.loadingView.visibility = if (!newValue) View.GONE else View.VISIBLE
        }

    }

    private fun initToolbar() {
        setHasOptionsMenu(true)
        if (hasBackStack) {
            viewBinding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        }
    }

    override val router: CategoriesView get() = this

    override fun getViewMethods(): Router = object : Router {}

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun getLayoutId() = R.layout.fragment_choose_executor_categories

    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()
        viewBinding.toolbar.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }
        // Attaches the list helper to the content layout and action button, and is the first use
        // of the lazy helper.
        presenterLazy.bind(requireContext(), viewBinding.contentBinding, viewBinding.actionButton)
        viewBinding.toolbar.title = getString(R.string.services_editing)
        initToolbar()
    }

    /**
     * Pushes the subcategories screen for the chosen category and keeps this screen underneath for
     * the return.
     */
    override fun selectCategory(category: Category) {
        val args = ChooseExecutorSubcategoriesFragment.Args(category, true)
        val screen = fragmentScreen(args)
        ciceroneRouter.navigateTo(screen)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Bound to this fragment's lifecycle. Every system back press calls onSave instead of the
        // default pop, which leaves leaving the screen to the presenter.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onSave()
            }
        })

    }

    /**
     * Home is always reported as handled but saves only when there is something to go back to.
     * Other items return false so they can be handled elsewhere.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            if (hasBackStack) {
                presenter.onSave()
            }
            true
        } else false
    }

    override fun showEmptyState() {
        val args = DocsVerificationSummaryFragment.Args(
            titleRes = R.string.add_high_verification_level_category_title,
            descriptionRes = R.string.add_high_verification_level_category_description
        )
        // Uses replaceScreen so this screen is removed rather than kept under the summary.
        ciceroneRouter.replaceScreen(fragmentScreen(args))
    }

    override fun showSubcategories() {
        // Pops this screen off the Cicerone stack.
        ciceroneRouter.exit()
    }

    override fun createPresenter(savedInstanceState: Bundle?): SelviNorPresenter = direct.instance()

    override fun createViewState(): ScreenState {
        return ViewState()
    }
}
