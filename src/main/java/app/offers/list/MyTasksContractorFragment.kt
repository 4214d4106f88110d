/*
 * Hosts the contractor's task tabs: a tab layout whose selection is passed to the presenter, and a
 * child container where a list screen for one order tab is pushed through an injected Cicerone
 * router. The presenter drives it back through the view state, whose openedTab setter moves the
 * tab layout, and through the router methods that push the current, responds or archive lists. The
 * tab navigator and the tab listener are attached only between onResume and onPause. An onboarding
 * tooltip appears when the finish callback handed to the presenter is invoked, and the home button
 * dismisses it.
 */
package app.offers.list

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.FragmentBinding
import app.offer.category.BaseView
import app.order.model.OrderTab
import app.tasks.nav.OwnOffersRouter
import app.tasks.nav.OwnOffersTabNavigator
import app.ui.base.BaseFragment2
import app.ui.base.FragmentWithArgs
import app.ui.binding.ContractorTasksBinding as FragmentMyTasksContractorBinding
import app.ui.widgets.CallActionsContract
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.android.material.tabs.TabLayout
import app.ui.delegate.ChangeCallbackDelegate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.ui.base.common.onboarding.UserMenuOnboardingTooltip
import ru.syneren.youfix.ui.base.view.utils.parentOwner
import dev.chrisbanes.insetter.applyInsetter
import ru.syneren.youfix.ui.offerlist.MyTasksContractorArgs
import ru.syneren.youfix.ui.offerlist.OwnOffersListFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

class MyTasksContractorFragment : BaseFragment2<MyTasksContractorView, OnboardingHost, MyTasksRouter2, MyTasksContractorPresenter, MyTasksContractorArgs>(),
	MyTasksRouter2,
	BaseView {

	private val viewBinding by viewBinding(FragmentMyTasksContractorBinding::bind)
	/**
	 * Each assignment goes through the delegate's callback, which shows or hides the progress bar
	 * and the stub together.
	 */
	private var isActionLoadingShown: Boolean by ChangeCallbackDelegate.of { value: Boolean ->
		viewBinding.progressBar.visibility = if (value) View.VISIBLE else View.GONE
		viewBinding.stub.visibility = if (value) View.VISIBLE else View.GONE
	}
	/**
	 * The router and the navigator holder come from the same injected Cicerone instance, so
	 * screens pushed here reach whatever navigator onResume has set.
	 */
	private val offersRouter by lazy(LazyThreadSafetyMode.NONE) {
		cicerone.router
	}
	/**
	 * Puts tab screens into flTabContainer through the child fragment manager, so the list
	 * fragments are children of this fragment.
	 */
	private val tabNavigator by lazy { OwnOffersTabNavigator(requireActivity(), R.id.flTabContainer, childFragmentManager) }
	private val cicerone: Cicerone<OwnOffersRouter> by instance(tag = "MyTasksContractorFragmentRouterTag")
	private val onboardingHost by lazy(LazyThreadSafetyMode.NONE) {
		cicerone.getNavigatorHolder()
	}
	private var onboardingTooltip: UserMenuOnboardingTooltip? = null
	private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

	/**
	 * Returned as the view methods; calling finishCallback shows the onboarding tooltip.
	 */
	private val readyCallbackProvider = object : OnboardingHost {
		override val finishCallback: () -> Unit = this@MyTasksContractorFragment::showOnboardingTooltip
	}

	override fun getLayoutId(): Int = R.layout.fragment_my_tasks_contractor
	override val router: MyTasksRouter2 get() = this
	override val argsSerializer = MyTasksContractorArgs.serializer()
	override fun getViewMethods(): OnboardingHost = readyCallbackProvider
	override fun createViewState(): MyTasksContractorView = object : MyTasksContractorView {
		private var selected: TaskTab2? = null
		// Reads fall back to the opened tab from the arguments until a tab has been set; setting
		// one stores it and then moves the tab layout through selectTab.
		override var openedTab: TaskTab2
			get() = selected ?: args.openedTab
			set(tab) {
				selected = tab
				selectTab(tab)
			}
	}

	override fun createPresenter(savedInstanceState: Bundle?): MyTasksContractorPresenter {
		// Kodein builds the presenter with the opened tab from the arguments as its argument.
		return direct.instance(arg = args.openedTab)
	}

	override fun showRespondsTab() {
		offersRouter.pushScreen(createOffersScreen(OrderTab.RESPONDS_CONTRACTOR))
	}

	override fun showCurrentTab() {
		offersRouter.pushScreen(createOffersScreen(OrderTab.CURRENT_CONTRACTOR))
	}

	override fun showArchiveTab() {
		offersRouter.pushScreen(createOffersScreen(OrderTab.ARCHIVED_CONTRACTOR))
	}

	/**
	 * Example: with no activity attached, activity?.isFinishing is null, and null != false is
	 * true, so the fragment counts as finishing.
	 */
	override val isFinishing: Boolean get() = isRemoving || activity?.isFinishing != false

	override fun setLoading(flag: Boolean) {
		isActionLoadingShown = flag
	}

	override fun initViews() {
		setToolbar(viewBinding.toolbar)
		super.initViews()
		setHasOptionsMenu(true)
		// Pads the app bar for the single inset type that ConfigureRecyclerBlock enables.
		viewBinding.appBar.applyInsetter(ConfigureRecyclerBlock)
		(parentOwner as? CallActionsContract)?.loadingState
			?.onEach {
				// When the parent provides a loading flow, the icon is the highlighted hamburger
				// while it emits true; the collection stops with the view lifecycle.
				viewBinding.toolbar.setNavigationIcon(
					if (it) {
						R.drawable.ic_menu_hamburger_highlighted
					} else {
						R.drawable.ic_menu_hamburger
					}
				)
			}
			?.launchIn(viewLifecycleOwner.lifecycleScope)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			// Home closes the tooltip if one is showing and asks the parent to dismiss; true marks
			// the item handled, and any other item falls through to false.
			android.R.id.home -> {
				onboardingTooltip?.dismiss()
				(parentOwner as? CallActionsContract)?.onDismissRequested()
				return true
			}
		}
		return false
	}

	override fun onPause() {
		super.onPause()
		// Detaching the navigator and the listener here pairs with onResume, so a paused fragment
		// neither handles navigation nor gets tab events, and listeners do not pile up.
		onboardingHost.removeNavigator()
		tabSelectedListener?.let { viewBinding.tabLayout.removeOnTabSelectedListener(it) }
		tabSelectedListener = null
	}

	override fun onResume() {
		super.onResume()
		onboardingHost.setNavigator(tabNavigator)
		// A fresh listener is added on every resume; onPause removes it.
		tabSelectedListener = object : TabLayout.OnTabSelectedListener {
			override fun onTabSelected(tab: TabLayout.Tab?) {
				// Positions are matched to TaskTab2 ordinals; a position outside those three gives
				// null and is ignored, otherwise loading is hidden before the presenter gets the
				// tab.
				when (tab?.position) {
					TaskTab2.CURRENT.ordinal -> TaskTab2.CURRENT
					TaskTab2.RESPONDS.ordinal -> TaskTab2.RESPONDS
					TaskTab2.ARCHIVE.ordinal -> TaskTab2.ARCHIVE
					else -> null
				}?.also { setLoading(false) }
					?.also(presenter::selectTab)
			}

			override fun onTabUnselected(tab: TabLayout.Tab?) {
			}

			override fun onTabReselected(tab: TabLayout.Tab?) {
			}

		}.also { viewBinding.tabLayout.addOnTabSelectedListener(it) }
	}

	private fun selectTab(tab: TaskTab2) {
		// getTabAt returns null for an index past the tab count, and then only the presenter is
		// told.
		viewBinding.tabLayout.getTabAt(tab.ordinal)?.select()
		presenter.openTab(tab)
	}

	/**
	 * The key is the order tab's name, e.g. RESPONDS_CONTRACTOR, so each order tab gets its own
	 * screen key.
	 */
	private fun createOffersScreen(source: OrderTab): Screen =
		OwnOffersListScreen(
			source.name,
			OwnOffersListFragment.Args(source)
		)

	private fun showOnboardingTooltip() {
		// Kept in a field so the home button can dismiss it; tapping OK tells the presenter to
		// cancel onboarding.
		onboardingTooltip = UserMenuOnboardingTooltip().apply {
			show(
				toolbar = viewBinding.toolbar,
				context = requireContext(),
				onOkClick = presenter::cancelOnboarding,
				lifecycleOwner = this@MyTasksContractorFragment,
			)
		}
	}

	private object ConfigureRecyclerBlock : (dev.chrisbanes.insetter.InsetterDsl) -> Unit {
		override fun invoke(listBlock: dev.chrisbanes.insetter.InsetterDsl) {
			// Only the third flag is enabled; the rest stay off.
			listBlock.type(false, false, true, false, false, false, false, false, ConfigureItemBlock)
		}
	}

	private object ConfigureItemBlock : (dev.chrisbanes.insetter.InsetterApplyTypeDsl) -> Unit {
		override fun invoke(itemBlock: dev.chrisbanes.insetter.InsetterApplyTypeDsl) {
			itemBlock.padding()
		}
	}

	companion object

	private class OwnOffersListScreen(private val customKey: String?, private val args: FragmentBinding<*>) : FragmentScreen {

		override fun createFragment(factory: FragmentFactory): Fragment {
			// Creates the list fragment class by reflection, takes its fragment and stores the
			// arguments on it; the cast throws if that fragment is not a FragmentWithArgs.
			return OwnOffersListFragment::class.java.newInstance().fragment.also {
				(it as FragmentWithArgs).saveArgs(args)
			}
		}

		override val screenKey: String
			get() = customKey ?: digestHex(OwnOffersListFragment::class.java.simpleName, algorithm = HashAlgorithm.SHA_512)

	}

}
