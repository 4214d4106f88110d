/*
 * Shows a paged, vertically scrolling list of offers, driven by a presenter obtained from the
 * Kodein container. The presenter pushes page states into the view-state holder, whose setter
 * forwards each one to setState. Navigation requests go through the actions object to the Cicerone
 * router, and bottom-sheet prompts go through the messages object. initViews first picks the
 * bottom button from the user's authorization and role, then builds the PagedListView.
 * onDestroyView clears that list and drops it, so the next initViews builds a fresh one.
 */
package ru.syneren.youfix.ui.offer.offerSearch

import app.analytics.EventConsumer
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.ArgsFragment
import app.ui.base.BaseFragment2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.listing.FragmentBinding
import app.listing.PagedListHost
import app.listing.PageState as PagedListState
import app.listing.PagedListView
import app.ui.binding.BecomeExecutorBinding as FragmentOffersSearchListBinding
import decoration.ConditionalSpacingDecoration
import dev.chrisbanes.insetter.applyInsetter
import mineren.createBottomSheet
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import offersearch2.ItemsHolder
import offersearch2.MessageView
import offersearch2.OfferAdapter
import offersearch2.OffersListPresenter
import offersearch2.OffersSearchCallbacks
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.auth.AuthFragment
import ru.syneren.youfix.ui.offer.card.OfferFragment
import registration.scenario.RegistrationScenario
import registration.scenario.ScenarioScreenFactory
import app.common.HashAlgorithm
import app.common.applyBottomInsets
import app.common.digestHex
import app.ui.widgets.createCallActionsSheet

class OffersListFragment :
    BaseFragment2<ItemsHolder, MessageView, OffersSearchCallbacks, OffersListPresenter, OffersListFragment.Args>(),
    PagedListHost<OfferAdapter.Item>
{

    @Serializable
    class Args: FragmentBinding<OffersListFragment>()

    override fun getLayoutId(): Int = R.layout.fragment_offers_search_list
    /**
     * Binds lazily from requireView, so it may only be read between view creation and view
     * destruction.
     */
    private val viewBinding by viewBinding { fragment: Fragment ->
        FragmentOffersSearchListBinding.bind(fragment.requireView())
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun createPresenter(savedInstanceState: Bundle?): OffersListPresenter =
        direct.instance<OffersListPresenter>()

    /**
     * Each assignment to pagedListState is logged at warn level and then handed to setState, so
     * every presenter update reaches the screen.
     */
    override fun createViewState(): ItemsHolder = object : ItemsHolder {

        override var pagedListState: PagedListState<OfferAdapter.Item> by observable {
                state: PagedListState<OfferAdapter.Item> ->
            logger.warn("OffersListFragment: pagedListState = $state")
            setState(state)
        }
    }

    /**
     * The presenter routes through these. showEmpty starts the registration scenario with no offer
     * args. showError treats its int as a global offer id, so showError(42) opens OfferScreen with
     * OfferId.Global(42). hideLoading opens the auth screen.
     */
    private val actions = object : OffersSearchCallbacks {
        override fun showEmpty() {
            ciceroneRouter.navigateTo(ScenarioScreenFactory.createScreen(
                RegistrationScenario.StartRegistrationScenario(
                    offerArgs = null
                )
            ))
        }

        override fun showError(id: Int) {
            ciceroneRouter.navigateTo(
                OfferScreen(
                    args = OfferFragment.Args(
                        offerId = OfferId.Global(
                            value = id
                        )
                    )
                )
            )
        }

        override fun hideLoading() {
            ciceroneRouter.navigateTo(AuthScreen(args = AuthFragment.Args()))
        }
    }

    private val messages = object : MessageView {
        override fun showMessage(text: String) {
            // Builds a fresh sheet on each call with the given text; it needs an attached context.
            createCallActionsSheet(requireContext(), text, logger).show()
        }

        override fun dismiss() {
            // The sheet shows the executor auth-required text. Its action first dismisses and then
            // asks the presenter to switch to the contractor role.
            createBottomSheet(
                requireContext(),
                direct.instance<EventConsumer>(),
                R.string.auth_required_alert_executor_description
            ) {
                dismiss()
                presenter.switchToContractorRole()
            }.show()
        }
    }

    override val router: OffersSearchCallbacks get() = actions

    override fun getViewMethods(): MessageView = messages

    class AuthScreen(private val key: String? = null, private val args: FragmentBinding<*>): FragmentScreen {
        /**
         * Ignores the factory. It creates AuthFragment by reflection, takes its fragment property
         * and stores args through saveArgs; the cast throws if that fragment is not an
         * ArgsFragment.
         */
        override fun createFragment(factory: FragmentFactory): Fragment {
            val fragment = AuthFragment::class.java.newInstance().fragment
            (fragment as ArgsFragment).saveArgs(args)
            return fragment
        }

        /**
         * Uses the explicit key if one is given; otherwise it uses the SHA-512 hex digest of the
         * class's simple name, so every keyless AuthScreen shares one key.
         */
        override val screenKey: String
            get() = key ?: digestHex(AuthFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }
    class OfferScreen(private val key: String? = null, private val args: FragmentBinding<*>): FragmentScreen {
        /**
         * Same construction as AuthScreen, but for OfferFragment and its own digest-based default
         * key.
         */
        override fun createFragment(factory: FragmentFactory): Fragment {
            val fragment = OfferFragment::class.java.newInstance().fragment
            (fragment as ArgsFragment).saveArgs(args)
            return fragment
        }

        override val screenKey: String
            get() = key ?: digestHex(OfferFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }

    /**
     * Null before initViews runs and after onDestroyView.
     */
    override val listView: PagedListView<OfferAdapter.Item>?
        get() = pagedList

    /**
     * Created once per fragment instance, on first access and without locking, so it must be
     * touched only from the main thread. Offer clicks go to presenter.onOfferClick.
     */
    private val offersAdapter: OfferAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val adapterFactory = direct.instance<OfferAdapter.OfferAdapterFactory>()
        adapterFactory.create(presenter::onOfferClick)
    }

    override fun initViews() {
        val binding = viewBinding
        super.initViews()

        // An authorized CONTRACTOR gets the become-executor button, and a CLIENT gets the create
        // button. Any other role calls hideLoading, which navigates to the auth screen.
        // Unauthorized users get no button here, only navigation-bar padding on the list.
        if (presenter.isAuthorized) {
            when (presenter.userRole) {
                UserRole.CONTRACTOR -> showOffersButton()
                UserRole.CLIENT -> showCreateButton()
                else -> router.hideLoading()
            }
        } else {
            binding.contentInclude.recyclerView.applyInsetter {
                type(navigationBars = true) {
                    padding()
                }
            }
        }

        val inflater = LayoutInflater.from(requireContext())
        // The view suppliers are lambdas, so viewBinding is read when the list uses them rather
        // than now; the adapter is passed as a property reference to the lazy field.
        val config = PagedListView.create(
            { viewBinding.contentInclude.recyclerView },
            ::offersAdapter,
            8,
            presenter.pageItemsLimit
        )
        // A refresh also scrolls the list back to its first item.
        pagedList = PagedListView(
            presenter,
            inflater,
            { viewBinding.contentInclude.container },
            config,
            { viewBinding.contentInclude.progressBar },
            { viewBinding.contentInclude.refreshLayout },
            onRefreshAction = ::postSmoothScrollToStart
        )

        // Runs last so the adapter and decoration are attached after the paged list is built.
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        with(viewBinding.contentInclude.recyclerView) {
            adapter = offersAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            addItemDecoration(
                ConditionalSpacingDecoration(
                    requireContext(),
                    R.dimen.item_category_offset_vertical,
                    R.dimen.item_category_offset_horizontal
                )
            )
        }
    }

    /**
     * Returns View.post's result, which is true when the scroll was queued. Deferring the scroll
     * lets any pending layout from the refresh finish first.
     */
    private fun postSmoothScrollToStart(): Boolean {
        val recyclerView = viewBinding.contentInclude.recyclerView

        return recyclerView.post { recyclerView.smoothScrollToPosition(0) }
    }

    /**
     * Only one of the two bottom buttons is visible at a time; insets are then applied to the list
     * and the shown button.
     */
    private fun showCreateButton() {
        viewBinding.createOfferButton.setOnClickListener {
            presenter.openFilter()
        }
        viewBinding.createOfferButton.isVisible = true
        viewBinding.becomeExecutorButton.isVisible = false

        viewBinding.root.applyBottomInsets(
            viewBinding.contentInclude.recyclerView,
            viewBinding.createOfferButton
        )
    }

    private fun showOffersButton() {
        viewBinding.becomeExecutorButton.setOnClickListener {
            // For contractors, the visible button opens location choice instead of the filter.
            presenter.onChooseLocation()
        }
        viewBinding.becomeExecutorButton.isVisible = true
        viewBinding.createOfferButton.isVisible = false

        viewBinding.root.applyBottomInsets(
            viewBinding.contentInclude.recyclerView,
            viewBinding.becomeExecutorButton
        )
    }

    private var pagedList: PagedListView<OfferAdapter.Item>? = null
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared before it is nulled, so the list releases what it holds from the destroyed view.
        pagedList?.clear()
        pagedList = null
    }

}
