/*
 * Shows the client's tasks as three tabs (current, warranty, archive) under a toolbar, or an auth
 * placeholder instead when the user is not logged in. Tab changes run in a loop: a tap reaches the
 * presenter through a listener added in onResume, and the presenter writes openedTab on the view
 * state, which selects the tab and pushes a list screen through the Cicerone router. The tab
 * navigator is attached in onResume and detached in onPause, so the two calls must stay paired.
 * The presenter gets a ready callback from getViewMethods, which shows the onboarding tooltip on
 * the toolbar.
 */
package ru.syneren.youfix.ui.offerlist

import android.os.Bundle
import android.view.MenuItem
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.listing.FragmentBinding
import app.offer.category.BaseView
import app.offers.list.MyTasksPresenter
import app.offers.list.MyTasksRouter
import app.offers.list.TabReadyProvider
import app.offers.list.TabStateHolder
import app.order.model.OrderTab
import app.tasks.nav.OwnOffersRouter
import app.tasks.nav.OwnOffersTabNavigator
import app.ui.base.BaseFragment2
import navigation.fragmentScreen as screenOf
import app.ui.delegate.ChangeCallbackDelegate
import app.ui.widgets.CallActionsContract
import app.util.setClickableDescription
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.Cicerone
import com.google.android.material.tabs.TabLayout
import dev.chrisbanes.insetter.applyInsetter
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import app.ui.binding.MyTasksClientTabsBinding
import ru.syneren.youfix.ui.auth.AuthFragment
import ru.syneren.youfix.ui.base.common.onboarding.UserMenuOnboardingTooltip
import ru.syneren.youfix.ui.base.view.utils.parentOwner
import app.offers.list.TaskTab

class MyTasksClientFragment :
        BaseFragment2<TabStateHolder, TabReadyProvider, MyTasksRouter, MyTasksPresenter, MyTasksClientFragment.Args>(),
        MyTasksRouter,
        BaseView {

    /**
     * Carries the tab to open first, CURRENT by default, and createPresenter passes it to the
     * presenter factory.
     */
    @Serializable
    class Args(
            val openedTab: TaskTab = TaskTab.CURRENT
    ) : FragmentBinding<MyTasksClientFragment>()

    /**
     * Binds the view already inflated from getLayoutId, so it can be used only while the
     * fragment's view exists.
     */
    private val viewBinding: MyTasksClientTabsBinding by viewBinding { fragment: Fragment ->
        MyTasksClientTabsBinding.bind(fragment.requireView())
    }

    override fun getLayoutId() = R.layout.fragment_my_tasks_client

    /**
     * Kept so that pressing the home button can dismiss the tooltip.
     */
    private var onboardingTooltip: UserMenuOnboardingTooltip? = null

    /**
     * Holds the listener added in onResume so that onPause removes that same instance.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    override fun getViewMethods(): TabReadyProvider =
            object : TabReadyProvider {
                // Hands the presenter a reference rather than showing the tooltip here, so the
                // presenter decides when the tooltip appears.
                override fun getReadyCallback(): (() -> Unit)? = this@MyTasksClientFragment::showOnboardingTooltip
            }

    /**
     * Resolved from Kodein by tag, and it supplies both the navigator holder and the router for
     * the nested tab container.
     */
    private val cicerone: Cicerone<OwnOffersRouter> by instance(tag = "MyTasksClientFragmentRouterTag")

    /**
     * The NavigatorHolder that onResume attaches the tab navigator to and onPause detaches it
     * from.
     */
    private val presenterLazy by lazy(NONE) {
        cicerone.getNavigatorHolder()
    }

    private val routerLazy by lazy(NONE) {
        cicerone.router
    }

    override val router: MyTasksRouter = this

    /**
     * Uses childFragmentManager, so tab screens become child fragments inside flTabContainer.
     */
    private val tabNavigatorLazy by lazy(NONE) {
        OwnOffersTabNavigator(
                requireActivity(),
                R.id.flTabContainer,
                childFragmentManager
        )
    }

    // Shows or hides the action loading views whenever the value is assigned
    private var isActionLoadingShown: Boolean by ChangeCallbackDelegate.of { isShown ->
        viewBinding.stubView.isVisible = isShown
        viewBinding.pbListLoading.isVisible = isShown
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    /**
     * The presenter writes openedTab here, and the getter returns the last non-null value written.
     */
    override fun createViewState(): TabStateHolder = object : TabStateHolder {
        private var selectedTab: TaskTab? = null

        override var openedTab: TaskTab?
            get() = selectedTab
            set(value) {
                // A null assignment is ignored, which leaves the previous tab and its screen in
                // place.
                if (value == null) {
                    return
                }

                selectedTab = value
                selectTab(value)
            }
    }

    companion object

    private fun showOnboardingTooltip() {
        onboardingTooltip = UserMenuOnboardingTooltip().also {
            it.show(
                    viewBinding.toolbar,
                    requireContext(),
                    presenter::dismissOnboarding,
                    this
            )
        }
    }

    /**
     * Looks the tab up by ordinal, so the TabLayout's tab order must match TaskTab's declaration
     * order; a missing index gives null and nothing is selected.
     */
    private fun selectTab(tab: TaskTab) {
        viewBinding.tlMyTasksClientTabs.getTabAt(tab.ordinal)?.select()

        // For example, WARRANTY maps to COMPLETED_EMPLOYER, the employer list of completed orders.
        val orderTab = when (tab) {
            TaskTab.CURRENT -> OrderTab.CURRENT_EMPLOYER
            TaskTab.WARRANTY -> OrderTab.COMPLETED_EMPLOYER
            TaskTab.ARCHIVE -> OrderTab.ARCHIVED_EMPLOYER
        }

        // The OrderTab name is the screen key, so each tab's screen has its own key.
        routerLazy.pushScreen(screenOf(OwnOffersListFragment.Args(orderTab), orderTab.name))
    }

    override fun createPresenter(savedInstanceState: Bundle?): MyTasksPresenter =
            direct.instance<TaskTab, MyTasksPresenter>(arg = args.openedTab)

    /**
     * Also true when the fragment has no activity, because null != false holds.
     */
    override val isFinishing: Boolean get() = isRemoving || activity?.isFinishing != false

    override fun setLoading(isLoading: Boolean) {
        isActionLoadingShown = isLoading
    }

    override fun initViews() {
        setToolbar(viewBinding.toolbar)

        super.initViews()

        setHasOptionsMenu(true)

        viewBinding.toolbar.setNavigationIcon(R.drawable.ic_menu_hamburger)

        viewBinding.appBar.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }
        viewBinding.authPlaceholder.root.applyInsetter {
            type(navigationBars = true) {
                padding()
            }
        }

        // Login state is read only here, so a later login or logout does not change these
        // visibilities until the views are set up again.
        viewBinding.flTabContainer.isVisible = presenter.isLoggedIn()
        viewBinding.tlMyTasksClientTabs.isVisible = presenter.isLoggedIn()
        viewBinding.authPlaceholder.root.isVisible = !presenter.isLoggedIn()

        // Both placeholder buttons lead to the same presenter call.
        viewBinding.authPlaceholder.authButton.setOnClickListener { presenter.navigateToTasks() }
        viewBinding.authPlaceholder.signUp.setOnClickListener { presenter.navigateToTasks() }

        viewBinding.authPlaceholder.setClickableDescription(requireContext())

        (parentOwner as? CallActionsContract)
                ?.loadingState
                ?.onEach { listLoadingState ->
                    viewBinding.toolbar.setNavigationIcon(
                            if (listLoadingState) R.drawable.ic_menu_hamburger_highlighted
                            else R.drawable.ic_menu_hamburger
                    )
                }
                ?.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The hamburger icon is the home item: it closes the tooltip, asks the parent to
            // dismiss, and returns true to consume the event.
            android.R.id.home -> {
                onboardingTooltip?.dismiss()
                (parentOwner as? CallActionsContract)?.onDismissRequested()
                true
            }

            else -> false
        }
    }

    override fun onPause() {
        super.onPause()

        // Detaching here pairs with setNavigator in onResume.
        presenterLazy.removeNavigator()

        tabSelectedListener?.let { viewBinding.tlMyTasksClientTabs.removeOnTabSelectedListener(it) }
        tabSelectedListener = null
    }

    /**
     * Each resume adds a tab listener on the TabLayout and onPause removes it, so each tab switch
     * calls presenter.selectTab once.
     */
    override fun onResume() {
        super.onResume()

        presenterLazy.setNavigator(tabNavigatorLazy)

        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Maps the tab's position back to TaskTab by ordinal, for example position 1 to
                // WARRANTY; a null tab or an unknown position gives null and is ignored.
                val currentTab = when (tab?.position) {
                    TaskTab.CURRENT.ordinal -> TaskTab.CURRENT
                    TaskTab.WARRANTY.ordinal -> TaskTab.WARRANTY
                    TaskTab.ARCHIVE.ordinal -> TaskTab.ARCHIVE
                    else -> null
                }

                currentTab?.also {
                    // Hides the action loading views before the presenter handles the switch.
                    setLoading(false)
                    presenter.selectTab(it)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }.also { viewBinding.tlMyTasksClientTabs.addOnTabSelectedListener(it) }
    }

    /**
     * Uses ciceroneRouter, not the tab router, so AuthFragment opens outside the tab container.
     */
    override fun showTasksContent() {
        ciceroneRouter.navigateTo(
                screenOf(AuthFragment.Args())
        )
    }
}
