/*
 * Adds a connection-error layout and an empty-list layout to a container, wires retry and swipe
 * refresh to presenter callbacks, and renders each PageState into the visibility of the progress
 * bar, swipe layout, error and empty views. setState keeps the latest state and calls render,
 * which picks showLoading, showError or showItems. showItems also attaches a pagination scroll
 * listener while pages remain and removes it on the last page. A swipe sets refreshPending, which
 * the next Success clears by calling onRefreshAction after the items are set.
 */
package app.listing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.Px
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.addPaginationScrollListener
import app.common.applyBrandColors
import app.ui.binding.ConnectionErrorBinding
import app.util.exhaustive
import dev.chrisbanes.insetter.applyInsetter
import mx.youfix.client.R

class PagedListView<TItem>(
    private val presenter: ProgressCallbacks,
    inflater: LayoutInflater,
    getViewListStateContainer: () -> ViewGroup,
    private val listView: ListConfig<TItem>,
    private val getProgressBar: () -> ProgressBar,
    private val getSwipeRefreshLayout: () -> SwipeRefreshLayout? = { null },
    @LayoutRes private val emptyListLayout: Int = R.layout.view_nothing_found,
    @IdRes private val emptyListLayoutRootId: Int = R.id.clNothingFoundContainer,
    private val onRefreshAction: () -> Unit = {}
) {
    private var scrollListener: RecyclerView.OnScrollListener? = null

    private var state: PageState<TItem> = PageState.Loading()
    // Set by a swipe gesture and consumed by the next Success result.
    private var refreshPending = false

    private var emptyView: View? = null
    private var emptyBinding: ConnectionErrorBinding?

    init {
        emptyBinding = ConnectionErrorBinding.inflate(inflater, getViewListStateContainer(), true)
            .also { binding ->
                emptyView = inflater.inflate(emptyListLayout, getViewListStateContainer(), true)
                    .findViewById<View>(emptyListLayoutRootId)
                    ?.also {
                        it.isVisible = false
                    }

                binding.btnTryAgain.setOnClickListener { presenter.hideProgress() }

                binding.container.isVisible = false

                binding.root.applyInsetter {
                    type(navigationBars = true) {
                        padding()
                    }
                }
            }

        getSwipeRefreshLayout()?.apply {
            applyBrandColors()
            setOnRefreshListener {
                // Marks that onRefreshAction must run once the refreshed items arrive.
                refreshPending = true
                presenter.showProgress()
            }
        }
    }

    fun clear() {
        emptyBinding = null
        emptyView = null
        scrollListener = null
    }

    fun render(pageState: PageState<TItem>, hasMorePages: () -> Boolean) {
        when (pageState) {
            is PageState.Loading -> showLoading(pageState)
            is PageState.Result.Failure -> showError()
            is PageState.Result.Success -> showItems(pageState, hasMorePages)
        }.exhaustive()
    }

    private fun showError() {
        emptyBinding?.container?.isVisible = true
        getProgressBar().isVisible = false

        getSwipeRefreshLayout()?.apply {
            isEnabled = false
            isRefreshing = false
        }

        emptyView?.isVisible = false
    }

    private fun showLoading(pageState: PageState.Loading<TItem>) {
        // An initial load shows the progress bar; a refreshing load shows the swipe spinner
        // instead.
        getProgressBar().isVisible = !pageState.isRefreshing
        getSwipeRefreshLayout()?.apply {
            isEnabled = pageState.isRefreshing
            isRefreshing = pageState.isRefreshing
        }

        emptyBinding?.container?.isVisible = false
        emptyView?.isVisible = false
    }

    private fun showItems(pageState: PageState.Result.Success<TItem>, hasMorePages: () -> Boolean) {
        // On the last page the listener is removed; otherwise an existing one is kept, so at most
        // one is added.
        scrollListener = if (pageState.isLastPage) {
            scrollListener?.let { listView.getRecycler().removeOnScrollListener(it) }
            null
        } else {
            scrollListener ?: listView.getRecycler().addPaginationScrollListener(
                threshold = listView.margin,
                minItemCount = listView.pageSize,
                isLoading = hasMorePages,
                loadMore = presenter::clearProgress
            )
        }

        getProgressBar().isVisible = false
        getSwipeRefreshLayout()?.apply {
            // Pull-to-refresh is turned off while the result is empty.
            isEnabled = pageState.result.isNotEmpty()
            isRefreshing = false
        }

        emptyView?.isVisible = pageState.result.isEmpty()
        emptyBinding?.container?.isVisible = false

        listView.setItems(pageState.result)

        // Checked after setItems, so onRefreshAction runs after the new items have been handed to
        // the list.
        if (refreshPending) {
            refreshPending = false
            onRefreshAction()
        }
    }

    fun setState(value: PageState<TItem>) {
        state = value
        // The lambda reads the state field when called, not value, so a later setState changes its
        // answer. For Success it is true while the layout manager holds fewer items than the
        // result, e.g. 20 shown of 40 gives true; a missing layout manager counts as 0.
        render(value) {
            when (state) {
                is PageState.Loading -> true
                is PageState.Result.Failure -> false
                is PageState.Result.Success -> (listView.getRecycler().layoutManager?.itemCount ?: 0) <
                    (state as PageState.Result.Success<TItem>).result.size
            }
        }
    }

    // Bundles the recycler getter, the item setter, and the pixel threshold and page size that the
    // pagination listener uses.
    class ListConfig<TItem>(
        val getRecycler: () -> RecyclerView,
        val setItems: (List<TItem>) -> Unit,
        @param:Px val margin: Int,
        val pageSize: Int
    )

    companion object {
        /**
         * Builds a ListConfig whose setItems submits to the ListAdapter and calls onSubmitted once
         * the list is committed.
         */
        fun <TItem> create(
            getRecycler: () -> RecyclerView,
            getAdapter: () -> ListAdapter<TItem, *>,
            @Px margin: Int,
            pageSize: Int,
            onSubmitted: () -> Unit = {}
        ): ListConfig<TItem> = ListConfig(
            getRecycler = getRecycler,
            setItems = { items -> getAdapter().submitList(items) { onSubmitted() } },
            margin = margin,
            pageSize = pageSize
        )
    }
}
