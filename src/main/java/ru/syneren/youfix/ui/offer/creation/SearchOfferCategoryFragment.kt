/*
 * Runs the category search step of offer creation. Every edit of etSearch goes to the presenter,
 * which answers by setting a FullState on the view state; showState turns that state into adapter
 * items and sets the visibility of the progress and the message. The presenter sends navigation
 * back through the object in router, which pushes the offer form or the subcategory screen. The
 * subcategory screen is given the current search text along with the chosen category.
 */
package ru.syneren.youfix.ui.offer.creation

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import app.common2.ImageLoader
import app.listing.FragmentBinding
import app.ui.base.BaseFragment2
import app.ui.binding.FragmentSearchOfferCategoryBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mvp.toScreen
import mx.youfix.client.R
import offer.creation.FullState
import offer.creation.OfferCategoriesAdapter
import offer.creation.OfferCategoriesAdapter.CategoryListItem
import offer.creation.Router
import offer.creation.SearchOfferCategoryPresenter
import offer.creation.SearchOfferCategoryView
import offer.creation.StatefulView
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.ui.offer.ChooseOfferSubcategoryFragment

/**
 * First step of offer creation: a search field over the categories. An empty query lists the root
 * categories, a typed one lists the presenter's hints; picking a hint opens the offer form.
 */
class SearchOfferCategoryFragment :
    BaseFragment2<StatefulView, Router, SearchOfferCategoryView, SearchOfferCategoryPresenter, SearchOfferCategoryFragment.Args>() {

    override fun getLayoutId(): Int = R.layout.fragment_search_offer_category

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    private val viewBinding by viewBinding(FragmentSearchOfferCategoryBinding::bind)

    /**
     * Built on first use from the injected ImageLoader; search result clicks, category clicks and
     * search requests go straight to the presenter.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        OfferCategoriesAdapter(
            direct.instance<ImageLoader>(),
            presenter::onSearchResultClicked,
            presenter::onCategoryIdClicked,
            presenter::onSearchQueryRequested
        )
    }

    /**
     * The presenter comes from DI with no parameters, because the Args carry nothing.
     */
    override fun createPresenter(savedInstanceState: Bundle?): SearchOfferCategoryPresenter = direct.instance()

    override fun getViewMethods(): Router = object : Router {}

    override val router: SearchOfferCategoryView = object : SearchOfferCategoryView {
        override fun openCreateOffer(params: CreateOfferParams) {
            ciceroneRouter.navigateTo(CreateOfferFragment.Args(params).toScreen())
        }

        override fun selectCategory(category: Category) {
            // The subcategory screen is given whatever text is in the search field at that moment,
            // together with the chosen category.
            ciceroneRouter.navigateTo(
                ChooseOfferSubcategoryFragment.Args(viewBinding.etSearch.text.toString(), category).toScreen()
            )
        }

        override fun setSearchText(text: String) {
            // setText fires the doAfterTextChanged listener from initViews, so the presenter
            // receives this text back through onSearchQueryChanged.
            viewBinding.etSearch.setText(text)
        }

        override fun close() {
            ciceroneRouter.exit()
        }
    }

    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()
        viewBinding.toolbar.setNavigationOnClickListener { presenter.onCloseClicked() }
        viewBinding.rvCategories.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.rvCategories.adapter = adapter
        // The state text also works as a retry button: a tap reloads the categories even when it
        // shows the nothing-found message.
        viewBinding.tvState.setOnClickListener { presenter.retryUpdateCategories() }
        // A null Editable is sent to the presenter as a null query.
        viewBinding.etSearch.doAfterTextChanged { presenter.onSearchQueryChanged(it?.toString()) }
    }

    override fun createViewState(): StatefulView = object : StatefulView {
        // Each assignment of fullState is drawn through showState by the base class's observable
        // helper.
        override var fullState: FullState by observable(::showState)
    }

    private fun showState(state: FullState) {
        // For example, CategoriesLoaded with 3 categories gives 4 items, starting with the title;
        // HintsLoaded lists the hints and then the see-all item; HintsEmpty gives only the see-all
        // item; any other state clears the list.
        val items: List<CategoryListItem> = when (state) {
            is FullState.CategoriesViewState.CategoriesLoaded ->
                listOf(CategoryListItem.PopularCategoriesTitleItem) + state.categories.map { category ->
                    CategoryListItem.PopularCategory(
                        category.id,
                        category.name,
                        category.description,
                        category.childrenNumber?.toString(),
                        category.iconPng
                    )
                }
            is FullState.HintsViewState.HintsLoaded ->
                state.result.map(CategoryListItem::SearchResultItem) + CategoryListItem.SeeAllCategoriesItem
            FullState.HintsViewState.HintsEmpty -> listOf(CategoryListItem.SeeAllCategoriesItem)
            else -> emptyList()
        }
        adapter.submitList(items)
        // The spinner shows while categories are still Idle or hints are loading.
        viewBinding.progress.isVisible = state == FullState.CategoriesViewState.CategoriesIdle ||
            state == FullState.HintsViewState.HintsLoading
        // The message shows on a category error or when no hints were found.
        viewBinding.tvState.isVisible = state == FullState.CategoriesViewState.CategoriesError ||
            state == FullState.HintsViewState.HintsEmpty
        // The error text is chosen only for CategoriesError; every other state sets the
        // nothing-found text, even when the view is hidden.
        viewBinding.tvState.setText(
            if (state == FullState.CategoriesViewState.CategoriesError) R.string.search_offer_category_error
            else R.string.search_offer_category_nothing_found
        )
    }

    /**
     * Holds no data, so every instance serializes the same way.
     */
    @Serializable
    class Args : FragmentBinding<SearchOfferCategoryFragment>()
}
