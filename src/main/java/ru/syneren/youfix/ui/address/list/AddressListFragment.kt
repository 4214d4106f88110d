/*
 * Shows the user's saved addresses in a list that the user can refresh, delete from, pick from or
 * add to. The presenter obtained from Kodein drives the screen by setting properties on the view
 * state from createViewState; each setter pushes the value into the adapter, the empty/loading
 * view or the add button. Taps go back to the presenter through the adapter callbacks and click
 * listeners. The presenter calls the router object to open address creation or leave the screen.
 * The Args are serializable, so the mode and entry case travel with the screen.
 */
package ru.syneren.youfix.ui.address.list

import address.AddressEntryPoint
import address.AddressListAdapter
import address.UserRole2 as UserRole
import addresslist.AddressListModel
import app.address.ui.AddAddressView
import app.address.ui.AddressListItem
import app.address.ui.AddressListView
import android.graphics.Rect
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import app.common.applyBottomInsets
import app.common.bindAppBarElevation
import app.ui.binding.AddAddressBinding as FragmentAddressListBinding
import decoration.DividerDecoration
import decoration.OffsetProviderDecoration
import dev.chrisbanes.insetter.applyInsetter
import app.order.model.ListState as ViewListState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.listing.FragmentBinding
import app.listing.ListStateView
import app.ui.base.BaseMvpFragment
import mvp.toScreen
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.entity.model.address.AddAddressConfig
import ru.syneren.youfix.ui.address.AddAddressCase
import ru.syneren.youfix.ui.address.AddressRequestedScreen
import ru.syneren.youfix.ui.address.creation.CreateAddressFragment

class AddressListFragment : BaseMvpFragment<
        AddressListView,
        AddressListModel,
        AddAddressView,
        AddressListPresenter,
        AddressListFragment.Args>() {

    /**
     * Arguments for the screen: params are handed to the presenter, mode decides where a created
     * address is returned, and addAddressCase carries the user role and the entry point.
     */
    @Serializable
    class Args(
        val params: AddressListPresenter.Params = AddressListPresenter.Params(),
        val mode: Mode = Mode.Review,
        val addAddressCase: AddAddressCase,
    ) : FragmentBinding<AddressListFragment>()

    /**
     * Review lists addresses for viewing; Choose carries the screen that asked for an address,
     * which may be null.
     */
    @Serializable
    sealed class Mode {
        @Serializable
        object Review : Mode()

        @Serializable
        data class Choose(val requestedAddressRequestedScreen: AddressRequestedScreen?) : Mode()
    }

    override fun getLayoutId(): Int = R.layout.fragment_address_list
    private val viewBinding by viewBinding { fragment: Fragment ->
        FragmentAddressListBinding.bind(fragment.requireView())
    }
    private var listStateView: ListStateView? = null

    override val router: AddAddressView = object : AddAddressView {
        // In Choose mode the requested screen comes from the mode, so a null there is passed on to
        // the creation screen unchanged.
        override fun showAddAddressScreen(config: AddAddressConfig) {
            // In review mode the created address returns to this list screen
            val requestedScreen = when (val mode = args.mode) {
                Mode.Review -> AddressRequestedScreen(args.toScreen().screenKey)
                is Mode.Choose -> mode.requestedAddressRequestedScreen
            }
            ciceroneRouter.navigateTo(
                CreateAddressFragment.Args(config, requestedScreen, args.addAddressCase).toScreen()
            )
        }

        override fun hideAddAddress() {
            // Leaves this screen through the Cicerone router.
            ciceroneRouter.exit()
        }
    }

    override fun getViewMethods(): AddressListModel = object : AddressListModel {}

    /**
     * Built on first access because it reads presenter.isSelectAddressMode(), so it must not be
     * touched before the presenter exists; NONE skips locking because only the UI thread uses it.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        AddressListAdapter(
            presenter.isSelectAddressMode(),
            presenter::onDeleteClick,
            presenter::onAddressSelected
        )
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun initViews() {
        setToolbar(viewBinding.toolbar)

        super.initViews()

        // The location notice appears only for clients, and its text depends on where the address
        // flow was opened.
        val isClient = args.addAddressCase.userType == UserRole.CLIENT
        viewBinding.locationSafetyNotification.isVisible = isClient
        if (isClient) {
            viewBinding.locationSafetyNotificationText.text = when (args.addAddressCase.referrerScreen) {
                AddressEntryPoint.TASK_CREATION -> getString(R.string.user_address_list_location_notification_from_task_creation)
                AddressEntryPoint.PROFILE -> getString(R.string.user_address_list_location_notification_from_profile)
                // A client arriving from any of these entry points throws IllegalStateException,
                // so client flows reach this screen only from task creation or the profile.
                AddressEntryPoint.PORTFOLIO,
                AddressEntryPoint.TASK_SEARCH,
                AddressEntryPoint.EXECUTOR_DOCS_UPLOAD -> error("Referrer screen is not PROFILE or TASK CREATION")
            }
        }

        viewBinding.appBar.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }

        // Bottom insets go to the list and to the add button so that neither sits under the
        // navigation bar.
        viewBinding.root.applyBottomInsets(viewBinding.content.list, viewBinding.btnAddAddress)

        // Shows the empty layout, the loading bar or the refresh state inside the content
        // container, tied to the view lifecycle.
        listStateView = ListStateView(
            requireContext(),
            viewLifecycleOwner.lifecycle,
            viewBinding.content.container,
            R.layout.view_nothing_found,
            R.id.clNothingFoundContainer,
            viewBinding.content.loadingBar,
            viewBinding.content.refreshLayout,
        )

        setupRecyclerView()

        viewBinding.btnAddAddress.setOnClickListener {
            presenter.onAddAddressClick()
        }

        viewBinding.content.refreshLayout.setOnRefreshListener {
            presenter.refresh()
        }

        bindAppBarElevation(viewBinding.appBar, lifecycle)

        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener {
            presenter.onCloseClick()
        }
    }

    /**
     * The three offset decorations each return a top offset, and RecyclerView adds up the offsets
     * of all its decorations for an item.
     */
    private fun setupRecyclerView() {
        viewBinding.content.list.apply {
            clipToPadding = false
            adapter = this@AddressListFragment.adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Only position 0 gets the first-item gap.
            addItemDecoration(
                OffsetProviderDecoration { position ->
                    val offset = if (position == 0) {
                        resources.getDimensionPixelOffset(R.dimen.address_item_first_offset)
                    } else {
                        0
                    }
                    Rect(0, offset, 0, 0)
                }
            )
            // An extra gap goes above position 1 only when that item is the first non-executor
            // address, which separates it from a single executor address at position 0.
            addItemDecoration(
                OffsetProviderDecoration { position ->
                    var offset = 0
                    if (position == 1 &&
                        this@AddressListFragment.adapter.currentList[position].isFirstNonExecutorAddress
                    ) {
                        offset = resources.getDimensionPixelOffset(R.dimen.address_item_non_executor_addresses_offset)
                    }
                    Rect(0, offset, 0, 0)
                }
            )
            // Every ordinary address gets the item gap; executor addresses and the first
            // non-executor address get none here. For example, with an executor at 0 and two plain
            // addresses at 1 and 2, where the item at 1 is the first non-executor address,
            // position 0 gets only the first gap, position 1 only the separator gap and position 2
            // only the item gap.
            addItemDecoration(
                OffsetProviderDecoration { position ->
                    val offset = when {
                        this@AddressListFragment.adapter.currentList[position].isFirstNonExecutorAddress ||
                                this@AddressListFragment.adapter.currentList[position].isExecutorAddress -> 0

                        else -> resources.getDimensionPixelOffset(R.dimen.address_item_offset)
                    }
                    Rect(0, offset, 0, 0)
                }
            )
            // If the drawable cannot be loaded, no divider decoration is added.
            ContextCompat.getDrawable(requireContext(), R.drawable.address_list_item_divider)?.let {
                // The predicate is true for every non-executor item except the last one. With
                // three plain addresses it is true for positions 0 and 1.
                addItemDecoration(DividerDecoration(it, { position ->
                    !this@AddressListFragment.adapter.currentList[position].isExecutorAddress &&
                            position != this@AddressListFragment.adapter.currentList.lastIndex
                }))
            }
        }
    }

    override fun createPresenter(savedInstanceState: Bundle?): AddressListPresenter {
        // The presenter is taken from Kodein with args.params as its argument.
        return direct.instance(arg = args.params)
    }

    override fun createViewState(): AddressListView = object : AddressListView {

        override var addresses: List<AddressListItem>
            by observable { adapter.submitList(it) }

        // Before initViews creates listStateView the state is dropped. The empty flag comes from
        // the number of items the adapter currently holds.
        override var listState: ViewListState
            by observable { listStateView?.showState(it, adapter.itemCount == 0) }

        override var isAddButtonVisible: Boolean
            by observable { viewBinding.btnAddAddress.isVisible = it }

    }
}
