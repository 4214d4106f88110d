/*
 * Shows the responses to one offer, taking the offer from serialized Args and handing it to a
 * presenter built through the DI container. The presenter drives the screen by assigning
 * properties of the view state object; each assignment runs a handler that updates the toolbar,
 * the sort label, the adapter items, the continue-search button or the list state view. User
 * actions in the list, the sort label, the refresh gesture and the dialogs go back to the
 * presenter. The fragment is also its own router and pushes further screens through
 * ciceroneRouter. BelsaRiaView calls arrive at a separate callbacks object that opens the sort
 * sheet and the dialogs.
 */
package ru.syneren.youfix.ui.respond.list

import app.ui.widgets.createCallActionsSheet
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.SortBottomSheet
import app.ui.base.ToolbarFragment
import navigation.fragmentScreen
import by.kirich1409.viewbindingdelegate.viewBinding
import app.listing.FragmentBinding
import app.listing.ListStateView
import decoration.addDecoration
import dev.chrisbanes.insetter.applyInsetter
import app.common.applyBottomInsets
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import app.offer.card.ConfirmBottomSheetDialog as createConfirmDialog
import app.belsaria.BelsaRiaView
import app.belsaria.OfferRespondsListPresenter
import app.belsaria.RespondItemDelegate
import app.belsaria.RespondItemMapper as OfferRespondsListUiMapper
import app.belsaria.RespondRouter
import app.belsaria.RespondSortDialog as RespondSortBottomSheetDialogFragment
import app.belsaria.RespondsContract as OfferRespondsState
import app.order.model.ListState
import ru.syneren.youfix.databinding.FragmentRespondsToParticularOfferBinding
import ru.syneren.youfix.entity.model.RespondSort
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.ui.respond.AboutExecutorPresenter
import ru.syneren.youfix.ui.respond.RespondFragment
import ru.syneren.youfix.ui.respond.card.RespondPresenter
import ru.syneren.youfix.ui.respond.portfolio.AboutExecutorFragment
import ru.syneren.youfix.ui.review.MakeReviewFragment
import ru.syneren.youfix.ui.review.MakeReviewParams

class OfferRespondsListFragment :
    ToolbarFragment<OfferRespondsState, BelsaRiaView, RespondRouter, OfferRespondsListPresenter, OfferRespondsListFragment.Args>(),
    RespondRouter,
    SortBottomSheet.Listener<RespondSort> {

    /**
     * Created in setupRecycler and tied to the view lifecycle. It stays null before that, and the
     * listState handler calls it with a safe call, so list states set earlier are not shown.
     */
    private var stateView: ListStateView? = null

    private val viewBinding: FragmentRespondsToParticularOfferBinding by viewBinding(FragmentRespondsToParticularOfferBinding::bind)

    /**
     * Built on first use, which is when setupRecycler sets it as the adapter, and only touched
     * from the main thread. The `== true` comparison makes a null flag count as false before the
     * call or contractor choice reaches the presenter.
     */
    private val delegate by lazy(LazyThreadSafetyMode.NONE) {
        RespondItemDelegate(
            direct.instance(),
            { id, isRespond -> presenter.callExecutor(id, isRespond == true) },
            { id, isRespond -> presenter.onChooseContractor(id, isRespond == true) },
            presenter::onRespondClick
        )
    }
    private val mapper: OfferRespondsListUiMapper by instance()

    /**
     * Inside this block, names such as recycler, progressBar and swipeRefreshLayout come from the
     * decoration binding, not from the root binding.
     */
    private fun setupRecycler() = with(viewBinding.decoration) {

        stateView = ListStateView(
            requireContext(),
            viewLifecycleOwner.lifecycle,
            this.emptyLayoutRootId,
            R.layout.view_nothing_found,
            R.id.clNothingFoundContainer,
            this.progressBar,
            this.swipeRefreshLayout
        )

        recycler.adapter = delegate
        recycler.layoutManager = LinearLayoutManager(recycler.context, RecyclerView.VERTICAL, false)
        val tinyOffset = recycler.resources.getDimensionPixelOffset(R.dimen.item_category_offset_vertical)
        val screenHorizontalPadding = recycler.resources.getDimensionPixelOffset(R.dimen.standard_screen_horizontal_padding)
        // Every item gets the horizontal screen padding on both sides and tinyOffset above and
        // below. Two neighbours are therefore 2 × tinyOffset apart, so an offset of 8px leaves a
        // 16px gap.
        recycler.addDecoration { _, outRect, _ ->
            outRect.set(screenHorizontalPadding, tinyOffset, screenHorizontalPadding, tinyOffset)
        }

        // A pull-to-refresh only notifies the presenter. The spinner state comes back later
        // through listState and stateView.
        swipeRefreshLayout.setOnRefreshListener {
            presenter.refresh()
        }
    }

    private fun setupClickListeners() {
        viewBinding.sortText.setOnClickListener { presenter.onSortClick() }
    }

    /**
     * The base class uses this serializer to read Args, and createPresenter then reads the offer
     * from it.
     */
    override val argsSerializer = Args.serializer()

    override fun getLayoutId(): Int = R.layout.fragment_responds_to_particular_offer

    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()
        viewBinding.appBar.applyInsetter {
            type(statusBars = true) { padding() }
        }
        // The recycler and the continue-search button both take the bottom inset here. The
        // recycler also gets navigation-bar padding below.
        viewBinding.root.applyBottomInsets(
            viewBinding.decoration.recycler,
            viewBinding.continueSearchButton
        )
        viewBinding.decoration.recycler.applyInsetter {
            type(navigationBars = true) { padding() }
        }
        setupRecycler()
        setupClickListeners()

        // Tapping the continue-search button reports a dismissal to the presenter, not a button
        // press.
        viewBinding.continueSearchButton
            .setOnClickListener { presenter.onDialogDismissed() }

        // Once the button is measured, leave room under the list so its last item is not covered
        viewBinding.continueSearchButton.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself on the first layout pass, so the padding follows
                // only the button's first measured height. Later size or visibility changes leave
                // the padding as it is.
                v.removeOnLayoutChangeListener(this)
                viewBinding.decoration.recycler.run {
                    // This replaces the recycler's current bottom padding with the button's
                    // height. For example, a 56px button gives 56px of bottom padding, whatever
                    // the earlier insets set.
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        v.height
                    )
                }
            }
        })
    }

    /**
     * The presenter comes from the DI container with the offer from Args as its argument, so each
     * offer gets a presenter built for it.
     */
    override fun createPresenter(savedInstanceState: Bundle?): OfferRespondsListPresenter =
        direct.instance(arg = args.offer)

    override val router: RespondRouter get() = this

    /**
     * The view callbacks sit in a separate object, so the fragment itself does not implement
     * BelsaRiaView.
     */
    override fun getViewMethods(): BelsaRiaView = this.listCallbacks

    /**
     * Each property of this state object delegates to observable with a handler. Every assignment
     * by the presenter runs that handler against the current view binding.
     */
    override fun createViewState(): OfferRespondsState = object : OfferRespondsState {
        override var mode: OfferRespondsState.ViewState by observable(::onModeChanged)
        override var items: OfferRespondsState.Items by observable { items: OfferRespondsState.Items ->
            onItemsChanged(items)
        }
        override var respondsSort: RespondSort by observable { sort: RespondSort ->
            handleSort(sort)
        }
        // GONE removes the button from the layout, so it takes no space while hidden.
        override var isContinueSearchButtonVisible: Boolean by observable { visible: Boolean ->
            viewBinding.continueSearchButton.visibility = if (visible) View.VISIBLE else View.GONE
        }

        // The empty flag is read from the adapter's current item count. An empty state therefore
        // depends on whether onItemsChanged has already filled the delegate.
        override var listState: ListState by observable { state: ListState ->
            stateView?.showState(state, delegate.itemCount == 0)
        }
    }

    /**
     * Each open method wraps its params in the target fragment's Args and pushes that screen onto
     * the navigation stack.
     */
    override fun openRespond(params: RespondPresenter.Params) {
        ciceroneRouter.navigateTo(fragmentScreen(RespondFragment.Args(params)))
    }

    override fun openAboutExecutor(params: AboutExecutorPresenter.Params) {
        ciceroneRouter.navigateTo(fragmentScreen(AboutExecutorFragment.Args(params)))
    }

    override fun openMakeReview(params: MakeReviewParams) {
        ciceroneRouter.navigateTo(fragmentScreen(MakeReviewFragment.Args(params)))
    }

    /**
     * Holds the BelsaRiaView implementation that getViewMethods hands to the base class.
     */
    private val listCallbacks = object : BelsaRiaView {
        override fun showSort(sort: RespondSort) {
            RespondSortBottomSheetDialogFragment.newInstance(sort)
                .show(childFragmentManager, "RespondSortBottomSheetDialogFragment")
        }

        override fun showProgress() {
            // Opens the confirm dialog. Confirming cancels the dialog and then asks the presenter
            // to complete the offer.
            createConfirmDialog(requireContext()) { dialog ->
                dialog.cancel()
                presenter.completeOffer()
            }.show()
        }

        override fun hideProgress() {
            // Only the positive button reaches the presenter. The negative button just closes the
            // dialog, and nothing else changes.
            AlertDialog.Builder(requireContext(), R.style.YouFixTheme_Light_Alert)
                .setTitle(R.string.continue_executor_search_confirmation_title)
                .setPositiveButton(R.string.continue_executo_search_confirmation_positive_btn) { dialog, _ ->
                    dialog.dismiss()
                    presenter.onContinueExecutorSearchConfirmed()
                }
                .setNegativeButton(R.string.continue_executo_search_confirmation_negative_btn) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }

        // The count is put into the description as text. The single button only closes the dialog
        // and does not call the presenter.
        override fun showCount(desiredCount: Int) {
            AlertDialog.Builder(requireContext(), R.style.YouFixTheme_Light_Alert)
                .setTitle(R.string.client_prematch_end_prematch_title)
                .setMessage(getString(R.string.client_prematch_end_prematch_description, desiredCount.toString()))
                .setPositiveButton(R.string.client_prematch_end_prematch_button_text) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }

        // The message string and the fragment's logger go to the call actions sheet, which is
        // shown at once.
        override fun showMessage(message: String) {
            createCallActionsSheet(requireContext(), message, logger).show()
        }
    }

    /**
     * The choice from the sort bottom sheet is passed to the presenter unchanged. The label is
     * updated only through respondsSort.
     */
    override fun onSortSelected(item: RespondSort) {
        presenter.onSortChanged(item)
    }

    private fun handleSort(sort: RespondSort) {
        // As an expression, this `when` must cover every RespondSort value. A new value will not
        // compile until it gets a label here.
        val title = when (sort) {
            RespondSort.NEAREST -> getString(R.string.nearest)
            RespondSort.RATING -> getString(R.string.rating)
            RespondSort.PRICE_ASC -> getString(R.string.price_by_ascending)
            RespondSort.PRICE_DESC -> getString(R.string.price_by_descending)
        }
        viewBinding.sortText.text = title
    }

    private fun onItemsChanged(items: OfferRespondsState.Items) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Mapping and assignment run in the view lifecycle scope, so they are cancelled if the
            // view is destroyed first.
            delegate.items = items.responds.map(mapper::mapItem)
        }
    }

    private fun onModeChanged(mode: OfferRespondsState.ViewState) {
        // Empty mode shows the contacts title and its description. ContainsResponds mode shows the
        // other title, hides the description and clears its text.
        viewBinding.toolbar.title = when (mode) {
            OfferRespondsState.ViewState.Empty -> getString(R.string.responds_screen_contacts_list_title)
            is OfferRespondsState.ViewState.ContainsResponds -> getString(R.string.client_prematch_title)
        }
        viewBinding.descriptionText.visibility = if (mode is OfferRespondsState.ViewState.Empty) {
            View.VISIBLE
        } else {
            View.GONE
        }
        viewBinding.descriptionText.text = when (mode) {
            OfferRespondsState.ViewState.Empty -> getString(R.string.responds_screen_contacts_description)
            is OfferRespondsState.ViewState.ContainsResponds -> null
        }
    }

    /**
     * Serializable so that the offer can travel inside the fragment's arguments and be read back
     * through argsSerializer.
     */
    @Serializable
    class Args(val offer: Offer) : FragmentBinding<OfferRespondsListFragment>()
}
