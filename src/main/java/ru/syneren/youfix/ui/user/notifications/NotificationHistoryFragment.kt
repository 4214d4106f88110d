/*
 * Shows a paged history of notifications with sticky section headers. The presenter and the
 * adapter come from Kodein. A lazily built PagedListView ties the recycler, loader and progress
 * views to the presenter's page size. List state reaches the screen through the view-state object,
 * whose pagedListState setter forwards every assigned value to setState. The toolbar is registered
 * before the base setup in initViews, and insets and decorations are applied after it.
 * onDestroyView clears the paged list view.
 */
package ru.syneren.youfix.ui.user.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import decoration.ConditionalSpacingDecoration
import decoration.StickyHeaderDecoration
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.databinding.FragmentNotificationHistoryBinding
import app.listing.FragmentBinding
import app.listing.PageState as PagedListState
import app.dashboard.NotificationHistoryDirectRouter
import app.dashboard.NotificationHistoryPresenter
import app.dashboard.NotificationListItem
import app.dashboard.NotificationAdapter as NotificationsAdapter
import app.dashboard.PagedStateHolder as NotificationHistoryView
import app.listing.PagedListHost
import app.listing.PagedListView
import app.common.installInsetsListener as doOnApplyInsets
import app.common.navigationBarInsets

class NotificationHistoryFragment :
    BaseFragment<NotificationHistoryView, NotificationHistoryPresenter.NotificationHistoryDependencies, NotificationHistoryDirectRouter, NotificationHistoryPresenter, NotificationHistoryFragment.Args>(),
    PagedListHost<NotificationListItem> {

    @Serializable
    class Args() : FragmentBinding<NotificationHistoryFragment>()

    override fun getLayoutId(): Int = R.layout.fragment_notification_history

    private val viewBinding: FragmentNotificationHistoryBinding by viewBinding(FragmentNotificationHistoryBinding::bind)

    /**
     * The router declares no members; back navigation in onOptionsItemSelected goes through
     * ciceroneRouter instead.
     */
    override val router: NotificationHistoryDirectRouter = object : NotificationHistoryDirectRouter {}

    override fun getViewMethods(): NotificationHistoryPresenter.NotificationHistoryDependencies = 
        object : NotificationHistoryPresenter.NotificationHistoryDependencies {}

    private val notificationsAdapter: NotificationsAdapter by instance()

    /**
     * Lazy, so the presenter and context are read only on first access, after the presenter exists
     * and the fragment is attached. View-binding lookups are wrapped in lambdas, so each call
     * reads the current view.
     */
    override val listView: PagedListView<NotificationListItem> by lazy {
        PagedListView(
            presenter = presenter,
            inflater = LayoutInflater.from(requireContext()),
            getViewListStateContainer = { viewBinding.content.loader },
            listView = PagedListView.create(
                getRecycler = { viewBinding.content.list },
                getAdapter = { notificationsAdapter },
                8,
                pageSize = presenter.pageSize
            ),
            getProgressBar = { viewBinding.content.progress }
        )
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun initViews() {
        viewBinding.toolbar.apply {
            setToolbar(this)
        }

        super.initViews()

        viewBinding.appBar.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }
        // Pads the bottom of the list by the window inset
        viewBinding.root.doOnApplyInsets { _, insets, _ ->
            viewBinding.content.list.updatePadding(bottom = insets.navigationBarInsets().bottom)
        }
        // Without this, the toolbar's home action would not reach onOptionsItemSelected.
        setHasOptionsMenu(true)

        viewBinding.content.list.apply {
            adapter = notificationsAdapter
            layoutManager = LinearLayoutManager(this@NotificationHistoryFragment.context, LinearLayoutManager.VERTICAL, false)
            // Header positions are decided by the adapter's isHeaderAt, the same test the spacing
            // decoration below inverts.
            addItemDecoration(
                StickyHeaderDecoration(
                    this,
                    R.dimen.item_category_offset_horizontal,
                    R.dimen.item_notification_top_header_offset,
                    R.dimen.item_category_offset_vertical,
                    notificationsAdapter::isHeaderAt
                )
            )
            // Spacing applies only where isHeaderAt returns false, so a header row gets its
            // offsets from the sticky decoration alone and never from both.
            addItemDecoration(
                ConditionalSpacingDecoration(
                    context = requireContext(),
                    verticalOffset = R.dimen.item_category_offset_vertical,
                    horizontalOffset = R.dimen.item_category_offset_horizontal,
                    useDecoration = { position ->
                        !notificationsAdapter.isHeaderAt(position)
                    }
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the paged list view after the base teardown, so it does not keep working against
        // a destroyed view.
        listView.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow leaves the screen and reports the event as handled; any other item
            // returns false so other handlers can take it.
            android.R.id.home -> {
                ciceroneRouter.exit()
                true
            }
            else -> false
        }

    }

    /**
     * The presenter is resolved from the Kodein container on each call, and saved state is not
     * used.
     */
    override fun createPresenter(savedInstanceState: Bundle?): NotificationHistoryPresenter = direct.instance()

    override fun createViewState(): NotificationHistoryView = object : NotificationHistoryView {
        // Each assignment is passed straight to setState, which is how new page states from the
        // presenter reach the list.
        override var pagedListState: PagedListState<NotificationListItem> by observable {
            this@NotificationHistoryFragment.setState(it)
        }
    }

}
