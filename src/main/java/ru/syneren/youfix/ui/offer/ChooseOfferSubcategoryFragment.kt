/*
 * Shows the subcategories of a chosen category as a vertical list and sends a tapped item to the
 * presenter, which is obtained from dependency injection using the category and offer title from
 * Args. The view state object wires presenter output to the screen: new subcategories go to the
 * adapter and list state changes go to the empty/loading helper. The router object turns a
 * create-offer request into a CreateOfferScreen passed to navigateTo. initViews registers the
 * toolbar, applies insets, then builds the list and the state helper in that order.
 */
package ru.syneren.youfix.ui.offer

import android.os.Bundle
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.installInsetsListener
import app.common.navigationBarInsets
import decoration.ConditionalSpacingDecoration
import org.kodein.di.direct
import dev.chrisbanes.insetter.applyInsetter
import app.listing.FragmentBinding
import app.listing.ListStateView
import app.offer.category.CategoryAdapter
import app.offer.category.CategoryFilterView
import app.offer.category.ChooseOfferSubcategoryPresenter
import app.offer.category.ChooseOfferSubcategoryRouter
import app.offer.category.CreateOfferNavigator
import app.order.model.ListState
import app.typetoken.TypeKey
import app.typetoken.TypeTokens
import app.typetoken.TypeToken
import app.ui.base.ToolbarFragment
import app.ui.binding.AppBarToolbarBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.ui.offer.creation.CreateOfferParams
import ui.mvp.PropertyDelegates

class ChooseOfferSubcategoryFragment :
    ToolbarFragment<CategoryFilterView, ChooseOfferSubcategoryRouter, CreateOfferNavigator, ChooseOfferSubcategoryPresenter, ChooseOfferSubcategoryFragment.Args>() {

    private val viewBinding by viewBinding(AppBarToolbarBinding::bind)
    /**
     * The bound reference captures the presenter instance at the moment the adapter is first
     * created, so the adapter must not be touched before the presenter exists.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { CategoryAdapter(presenter::onSubcategoryClick) }

    /**
     * Stays null until initLoading runs, so list state set before that is dropped by the safe call
     * below.
     */
    private var emptyStateHelper: ListStateView? = null

    override val router: CreateOfferNavigator = object : CreateOfferNavigator {
        override fun showCreateOffer(params: CreateOfferParams) {
            ciceroneRouter.navigateTo(CreateOfferScreen(params))
        }
    }

    /**
     * The view methods are an empty object, so only the interface's own members apply.
     */
    override fun getViewMethods(): ChooseOfferSubcategoryRouter = object : ChooseOfferSubcategoryRouter {}

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun getLayoutId(): Int = R.layout.fragment_choose_offer_direction

    override fun createPresenter(savedInstanceState: Bundle?): ChooseOfferSubcategoryPresenter {
        val params = ChooseOfferSubcategoryPresenter.Params(
            parentCategory = args.category,
            offerTitle = args.offerTitle
        )
        // The presenter is resolved from the container by two type keys, one for the Params
        // argument type and one for the presenter result type, with a null tag and params as the
        // argument. Both keys are built from the generic supertypes captured by the nested
        // TypeToken subclasses.
        return direct.Instance(
            TypeKey(TypeTokens.of(OfferParamsTypeToken().superType()), ChooseOfferSubcategoryPresenter.Params::class.java),
            TypeKey(TypeTokens.of(PresenterTypeToken().superType()), ChooseOfferSubcategoryPresenter::class.java),
            null,
            params
        )
    }

    override fun createViewState(): CategoryFilterView {
        return object : CategoryFilterView {
            /**
             * Each assignment hands the whole new list to the adapter.
             */
            override var subcategories: List<Category> by observable { adapter.submitList(it) }
            override var listState: ListState by observable {
                // The empty flag is the adapter's item count at the moment the state is set, so it
                // reflects the last list submitted before this state change.
                emptyStateHelper?.showState(it, adapter.itemCount == 0)
            }
        }
    }

    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()

        // The app bar gets top padding equal to the status bar inset.
        viewBinding.appBar.applyInsetter { type(statusBars = true) { padding() } }
        // The list's bottom padding is recomputed on every inset change, adding the fixed button
        // padding to the navigation bar bottom inset.
        viewBinding.root.installInsetsListener { _, windowInsets, _ ->
            val barInsetsCompat = windowInsets.navigationBarInsets()
            viewBinding.toolbarPanel.list.updatePadding(
                bottom = barInsetsCompat.bottom + resources.getDimensionPixelOffset(R.dimen.button_bottom_padding)
            )
        }

        // The toolbar shows the parent category's name, not the offer title.
        viewBinding.toolbar.title = args.category.name

        initRecycler()
        initLoading()
    }

    private fun initLoading() = with(viewBinding) {
        // Pull-to-refresh is turned off, so the refresh layout only hosts the list.
        toolbarPanel.refreshLayout.isEnabled = false
        // The helper is bound to the view lifecycle and gets the container, the nothing-found
        // layout with its root id, and the loading bar.
        emptyStateHelper = ListStateView(
            requireContext(),
            viewLifecycleOwner.lifecycle,
            toolbarPanel.container,
            R.layout.view_nothing_found,
            R.id.clNothingFoundContainer, toolbarPanel.loadingBar
        )
    }

    private fun initRecycler() = with(viewBinding) {
        toolbarPanel.list.adapter = adapter
        toolbarPanel.list.layoutManager =
            LinearLayoutManager(toolbarPanel.list.context, LinearLayoutManager.VERTICAL, false)
        // The horizontal offset dimension is passed twice, once for each side, with a separate
        // vertical offset.
        toolbarPanel.list.addItemDecoration(
            ConditionalSpacingDecoration(
                requireContext(),
                R.dimen.item_offer_direction_offset_vertical,
                R.dimen.item_offer_direction_offset_horizontal,
                R.dimen.item_offer_direction_offset_horizontal
            )
        )
    }

    /**
     * Serialized through argsSerializer, so both fields, including Category, must stay
     * serializable.
     */
    @Serializable
    data class Args(val offerTitle: String, val category: Category) : FragmentBinding<ChooseOfferSubcategoryFragment>()

    /**
     * These nested tokens are the ones referenced in createPresenter; superType gives the full
     * generic type for each key.
     */
    private class OfferParamsTypeToken : TypeToken<ChooseOfferSubcategoryPresenter.Params>()
    private class PresenterTypeToken : TypeToken<ChooseOfferSubcategoryPresenter>()
}
