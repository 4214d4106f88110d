/*
 * Shows a list of executor response cards for a force-match request and routes user actions to a
 * presenter. The presenter comes from Kodein, built with the Params carried in the serialized
 * Args, and adapter clicks become RequestsEvent dispatches. The presenter writes
 * ForceMatchRequestsListState into the view-state holder, whose observer pushes changed items to
 * the adapter and changed list state to the empty/progress helper. The fragment is its own
 * ReviewNavigator, so opening a review pushes a ReviewScreen through the Cicerone router.
 */
package ru.syneren.youfix.ui.offer.forcematch

import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseFragment2
import by.kirich1409.viewbindingdelegate.viewBinding
import app.common2.ImageLoader
import decoration.ConditionalSpacingDecoration
import dev.chrisbanes.insetter.applyInsetter
import kotlin.properties.Delegates
import kotlinx.serialization.Serializable
import app.listing.FragmentBinding
import app.listing.ListStateView
import app.listing.observable
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import app.review.CommentCallback
import app.review.ExecutorRespondCardItem
import app.review.ForceMatchAdapter
import app.review.ForceMatchRequestsListState
import app.review.ForceMatchStateHolder
import app.review.RequestsEvent
import app.review.ReviewNavigator
import ru.syneren.youfix.databinding.FragmentForceMatchRequestsListBinding
import app.ui.widgets.createCallActionsSheet

class ForceMatchRequestsFragment : BaseFragment2<
        ForceMatchStateHolder,
        CommentCallback,
        ReviewNavigator,
        ForceMatchRequestsListPresenter,
        ForceMatchRequestsFragment.Args>(),
    ReviewNavigator {

    override fun getLayoutId() = R.layout.fragment_force_match_requests_list

    override val argsSerializer = Args.serializer()

    @Serializable
    class Args(val params: ForceMatchRequestsListPresenter.Params) : FragmentBinding<ForceMatchRequestsFragment>()

    /**
     * Stays null until initViews runs, so state changes that arrive earlier skip showState through
     * the safe call.
     */
    private var nothingFoundHelper: ListStateView? = null

    private val viewBinding by viewBinding(FragmentForceMatchRequestsListBinding::bind)

    /**
     * Built on first use, with the ImageLoader fetched from Kodein; each card callback only
     * forwards the card id to the presenter as an event.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        val imageLoader = direct.instance<ImageLoader>()

        ForceMatchAdapter(
            imageLoader,
            onRateClick = { id -> presenter.dispatch(RequestsEvent.OnRateClick(id)) },
            onCallClick = { id -> presenter.dispatch(RequestsEvent.OnCallClick(id)) },
            onItemClick = { id -> presenter.dispatch(RequestsEvent.OnItemClick(id)) }
        )
    }

    override fun createPresenter(savedInstanceState: Bundle?): ForceMatchRequestsListPresenter {
        // The Params from the arguments are the factory argument for Kodein's presenter binding.
        return direct.instance(arg = args.params)
    }

    override fun createViewState(): ForceMatchStateHolder {
        return object : ForceMatchStateHolder {

            /**
             * On the first assignment old is null, so the items comparison sees a change and the
             * first list is always submitted.
             */
            override var state: ForceMatchRequestsListState by Delegates.observable { _, old, new ->
                if (old?.items != new.items) {
                    refreshItems(new.items)
                }
                if (old?.listState != new.listState) {
                    // Emptiness is read from the adapter's current item count rather than from
                    // new.items, and items are handled first.
                    nothingFoundHelper?.showState(new.listState, adapter.itemCount == 0)
                }
            }
        }
    }

    /**
     * Returning this sends presenter navigation into openReview below.
     */
    override val router: ReviewNavigator get() = this

    override fun getViewMethods(): CommentCallback = messageHandler

    private val messageHandler: CommentCallback = object : CommentCallback {
        override fun onCommentChanged(comment: String) {
            // The received comment becomes the content of a call-actions sheet, shown at once.
            createCallActionsSheet(requireContext(), comment, logger).show()
        }
    }

    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()
        setHasOptionsMenu(true)

        // status bar insets for the app bar, navigation bar insets for the list
        viewBinding.appBarLayout.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }
        viewBinding.content.recyclerView.applyInsetter {
            type(navigationBars = true) {
                padding()
            }
        }

        with(viewBinding.content.recyclerView) {
            adapter = this@ForceMatchRequestsFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(ConditionalSpacingDecoration(
                context,
                R.dimen.item_category_offset_vertical,
                R.dimen.item_category_offset_horizontal
            ))
        }

        // Bound to the view lifecycle, it toggles the empty layout, the progress holder and the
        // swipe-refresh indicator.
        nothingFoundHelper = ListStateView(
            context = requireContext(),
            lifecycle = viewLifecycleOwner.lifecycle,
            viewListStateContainer = viewBinding.content.emptyStateStub,
            emptyListLayout = R.layout.view_nothing_found,
            emptyListLayoutRootId = R.id.clNothingFoundContainer,
            progressBar = viewBinding.content.componentHolder,
            swipeRefreshLayout = viewBinding.content.swipeRefreshLayout
        )

        with(viewBinding.content.swipeRefreshLayout) {
            // A pull-to-refresh asks the presenter to reload; the result comes back through the
            // state observer.
            setOnRefreshListener {
                presenter.refresh()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up button leaves the screen through Cicerone; any other item returns
            // false for default handling.
            android.R.id.home -> {
                ciceroneRouter.exit()
                true
            }
            else -> false
        }
    }

    private fun refreshItems(items: List<ExecutorRespondCardItem>) {
        adapter.submitList(items)
    }

    override fun openReview(params: ReviewForceMatchRequestPresenter.Params) {
        // No name is given, so the screen key falls back to the hashed class name.
        ciceroneRouter.navigateTo(ReviewScreen(
            args = ReviewForceMatchRequestFragment.Args(params = params)
        ))
    }
}
