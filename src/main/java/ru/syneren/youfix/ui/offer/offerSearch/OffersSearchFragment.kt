/*
 * Hosts an offers search screen that swaps a map or list child fragment inside its own container
 * and shows a filter bar above it. The presenter drives the UI through the view-state object:
 * setting mode or filterBarState runs applyMode or showFilterBar. A local Cicerone router handles
 * the child screens and only has a navigator between onResume and onPause. Location access goes
 * from a runtime permission request, to a location settings check, to an optional settings
 * resolution dialog, and each outcome is reported through presenter.onLocationPermissionResult.
 */
package ru.syneren.youfix.ui.offer.offerSearch

import android.Manifest
import android.app.Activity
import android.content.IntentSender
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseFragment2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.Cicerone
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.appbar.AppBarLayout
import app.ui.base.ScreenArgs
import common.lateObservable as observableNotNull
import app.listing.FragmentBinding
import mvp.toScreen
import offersearch2.ActionHandler
import offersearch2.FilterBarState
import offersearch2.OffersSearchPresenter
import offersearch2.OffersSearchView
import offersearch2.PermissionView
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.ui.widgets.CallActionsContract as RouterHolder
import mx.youfix.client.R
import app.tasks.nav.OwnOffersTabNavigator as LocalNavigator
import app.tasks.nav.OwnOffersRouter as LocalRouter
import org.kodein.di.direct
import org.kodein.di.instance
import app.ui.binding.FiltersScreenBinding as FragmentOffersSearchBinding
import ru.syneren.youfix.ui.base.common.onboarding.UserMenuOnboardingTooltip
import ru.syneren.youfix.ui.base.view.utils.parentOrActivity
import ru.syneren.youfix.ui.base.view.utils.showSettingsSnackbar
import app.common.setMenuActionClickHandlers
import kotlin.properties.Delegates

class OffersSearchFragment : BaseFragment2<OffersSearchView, ActionHandler, PermissionView, OffersSearchPresenter, OffersSearchFragment.Args>(), PermissionView {
    override fun getLayoutId(): Int = R.layout.fragment_offers_search
    override val router: PermissionView = this

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    private val viewBinding by viewBinding { fragment: Fragment ->
        FragmentOffersSearchBinding.bind(fragment.requireView())
    }

    /**
     * A separate Cicerone instance drives only the child container, apart from ciceroneRouter,
     * which opens screens such as the filter screen.
     */
    private val cicerone by lazy(LazyThreadSafetyMode.NONE) {
        Cicerone.create(LocalRouter())
    }
    private val navigatorHolder by lazy(LazyThreadSafetyMode.NONE) {
        cicerone.getNavigatorHolder()
    }
    private val localRouter by lazy(LazyThreadSafetyMode.NONE) {
        cicerone.router
    }
    /**
     * Child screens are placed into R.id.flContainer through childFragmentManager, so they belong
     * to this fragment and not to the activity.
     */
    private val navigator by lazy(LazyThreadSafetyMode.NONE) {
        LocalNavigator(requireActivity(), R.id.flContainer, childFragmentManager)
    }

    private val mainHandler by lazy(LazyThreadSafetyMode.NONE) {
        Handler(Looper.getMainLooper())
    }

    /**
     * Whatever child fragment is in the container now, or null before the first switch;
     * switchScreen uses it to skip a replace that changes nothing.
     */
    private val currentScreen: Fragment?
        get() = childFragmentManager.findFragmentById(R.id.flContainer)

    /**
     * The mode from the screen arguments is passed to the DI factory, so the presenter starts in
     * the mode the screen was opened with.
     */
    override fun createPresenter(savedInstanceState: Bundle?): OffersSearchPresenter =
        direct.instance<OffersSearchMode, OffersSearchPresenter>(arg = args.mode)

    override fun createViewState(): OffersSearchView = object : OffersSearchView {
        // The callback runs only when the value changes, so setting the same state again does not
        // re-render the filter bar.
        override var filterBarState: FilterBarState by Delegates.observableNotNull { _, old, new ->
            if (old != new) showFilterBar(new)
        }

        // As with the filter bar, assigning the same mode again does not rebuild the child screen.
        override var mode: OffersSearchMode by Delegates.observableNotNull { _, old, new ->
            if (old != new) applyMode(new)
        }
    }

    override fun initViews() {
        // The toolbar is handed to the base class before its initViews runs.
        setToolbar(viewBinding.toolbar)
        super.initViews()
        setHasOptionsMenu(true)
        with(viewBinding) {
            toolbar.setNavigationIcon(R.drawable.ic_menu_hamburger)
            toolbar.applyInsetter {
                type(statusBars = true) {
                    padding()
                }
            }
            // Whenever the app bar offset changes while resumed, its elevation is set back to
            // zero.
            appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, _ ->
                if (isResumed) ViewCompat.setElevation(layout, 0f)
            })
            modeSwitch.onCheckedListener = { isChecked ->
                presenter.onModeSelected(if (isChecked) OffersSearchMode.LIST else OffersSearchMode.MAP)
            }
            // Tapping anywhere on the filter bar starts the presenter's location request flow, and
            // the close icon has its own handler.
            filtersBar.root.setOnClickListener { presenter.onLocationRequestClick() }
            filtersBar.ivFiltersBarClose.setOnClickListener { presenter.onFilterBarCloseClick() }
        }
        // The hamburger icon is highlighted while the user menu has something new
        (parentOrActivity as? RouterHolder)?.loadingState
            ?.onEach { isHighlighted ->
                viewBinding.toolbar.setNavigationIcon(
                    if (isHighlighted) R.drawable.ic_menu_hamburger_highlighted else R.drawable.ic_menu_hamburger
                )
            }
            ?.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_offers_search, menu)
        setMenuActionClickHandlers(menu, R.id.menu_item_offers_search_filter)
    }

    private var tooltip: UserMenuOnboardingTooltip? = null

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home button first closes any open onboarding tooltip, then asks the parent or
            // activity holder to respond. If neither is a RouterHolder, only the tooltip is
            // closed.
            android.R.id.home -> {
                tooltip?.dismiss()
                (parentOrActivity as? RouterHolder)?.onDismissRequested()
                true
            }
            R.id.menu_item_offers_search_filter -> {
                // This does not open the filter screen directly. It asks the presenter to recheck
                // the permission state.
                presenter.refreshPermissionState()
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Removing the navigator while paused keeps child screen transactions from running when
        // the fragment is in the background.
        navigatorHolder.removeNavigator()
    }

    override fun onResume() {
        super.onResume()
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.menu_item_offers_search_filter)
        // The filter item uses a custom action view. It is made clickable here, and its first
        // child is enabled only if that child is a TextView.
        item.actionView?.isClickable = true
        val elem = item.actionView as? ViewGroup
        (elem?.getChildAt(0) as? TextView)?.apply {
            isEnabled = true
        }
    }

    override fun setPermissionGranted(granted: Boolean) {
            // Opens the filter screen on the outer router and passes whether location permission
            // is granted.
            ciceroneRouter.navigateTo(
                OfferSearchFilterFragment.Args(granted).toScreen()
            )
    }

    override fun getViewMethods(): ActionHandler = onboardingCallbacks

    /**
     * The presenter receives this object as the view methods. onAction shows the onboarding
     * tooltip, and performAction starts the location permission flow.
     */
    private val onboardingCallbacks: ActionHandler = object : ActionHandler {
        private val showTooltipAction: () -> Unit = this@OffersSearchFragment::showOnboardingTooltip

        override val onAction: (() -> Unit)?
            get() = showTooltipAction

        override fun performAction() {
            requestLocationPermission()
        }
    }

    private fun switchScreen(mode: OffersSearchMode) {
        // The current child and the requested mode together decide the screen. For example, a map
        // child with LIST gives the list screen, a map child with MAP gives null, and an empty
        // container always gets a new screen.
        val screen = when (currentScreen) {
            is OffersMapFragment -> when (mode) {
                OffersSearchMode.MAP -> null
                OffersSearchMode.LIST -> OffersListFragment.Args().toScreen()
            }
            is OffersListFragment -> when (mode) {
                OffersSearchMode.MAP -> OffersMapFragment.Args().toScreen()
                OffersSearchMode.LIST -> null
            }
            else -> when (mode) {
                OffersSearchMode.MAP -> OffersMapFragment.Args().toScreen()
                OffersSearchMode.LIST -> OffersListFragment.Args().toScreen()
            }
        }
        // A null screen means the right child is already shown, so nothing is replaced.
        if (screen != null) {
            localRouter.replaceScreen(screen)
        }
    }

    private fun showFilterBar(state: FilterBarState) {
        val isVisible = state != FilterBarState.Hidden
        // The update is posted to the main looper and dropped if the fragment is no longer resumed
        // by the time it runs.
        mainHandler.post {
            if (!isResumed) return@post
            viewBinding.filtersBar.root.visibility = if (isVisible) View.VISIBLE else View.GONE
            if (!isVisible) return@post
            // Syncing uses the failure title. All other visible states use the normal title.
            viewBinding.filtersBar.tvFiltersBarTitle.setText(
                if (state == FilterBarState.Syncing) R.string.all_task_hint_failure_title
                else R.string.all_task_hint_title
            )
            viewBinding.filtersBar.tvFiltersBarDescription.text = when (state) {
                FilterBarState.Hidden -> null
                FilterBarState.Syncing ->
                    getString(R.string.all_task_hint_failure_subtitle)
                // An Address with a null description falls back to the no-address-and-no-location
                // subtitle. A non-null description is formatted into the normal subtitle.
                FilterBarState.Locating ->
                    getString(R.string.all_task_hint_without_user_address_subtitle)
                is FilterBarState.Address ->
                    state.description?.let { getString(R.string.all_task_hint_subtitle, it) }
                        ?: getString(R.string.all_task_hint_without_user_address_and_location_subtitle)
            }
        }
    }

    private fun applyMode(mode: OffersSearchMode) {
        switchScreen(mode)
        val switchContainer = viewBinding.modeSwitch
        val params = switchContainer.layoutParams as ViewGroup.MarginLayoutParams
        // In MAP mode the switch is pushed down by a dimension offset. In LIST mode its top margin
        // is zero. The other margins keep their values.
        val topOffset = when (mode) {
            OffersSearchMode.MAP ->
                resources.getDimensionPixelOffset(R.dimen.offers_search_switch_bottom_offset)
            OffersSearchMode.LIST -> 0
        }
        params.setMargins(params.leftMargin, topOffset, params.rightMargin, params.bottomMargin)
        switchContainer.layoutParams = params
        // The switch's checked state is set here from the mode.
        viewBinding.modeSwitch.checked = mode == OffersSearchMode.MAP
    }

    private fun showOnboardingTooltip() {
        val onboardingTooltip = UserMenuOnboardingTooltip()
        onboardingTooltip.show(viewBinding.toolbar, requireContext(), presenter::dismissOnboarding, this)
        // The tooltip is kept so the home button can dismiss it later.
        tooltip = onboardingTooltip
    }

    @Serializable
    class Args(val mode: OffersSearchMode = OffersSearchMode.LIST): FragmentBinding<OffersSearchFragment>()

    // region permissions

    private val requestPermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            /**
             * Launcher registration happens as a property initializer, so it runs during fragment
             * construction, before the fragment is created, as the Activity Result API requires.
             */
            internalOnLocationSettingsResult(it)
        }

    private fun internalOnLocationSettingsResult(result: ActivityResult) {
        // Only RESULT_OK and RESULT_CANCELED are reported. Any other result code sends nothing to
        // the presenter.
        when (result.resultCode) {
            Activity.RESULT_OK -> presenter.onLocationPermissionResult(true)
            Activity.RESULT_CANCELED -> presenter.onLocationPermissionResult(false)
        }
    }

    private val permissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            internalOnPermissionsResult(it)
        }

    private fun internalOnPermissionsResult(map: Map<String, Boolean>) {
        // One granted permission is enough to go on. For example, coarse granted with fine denied
        // still leads to the settings check. An empty result map counts as denied and shows the
        // settings snackbar.
        if (map.values.any { it }) {
            checkLocationSettings()
        } else {
            presenter.onLocationPermissionResult(false)
            showSettingsSnackbar(R.string.allow_to_access_location)
        }
    }

    private fun requestLocationPermission() {
        // The explanation dialog is shown only when the system asks for a rationale for both
        // permissions. Otherwise the request is launched at once.
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) &&
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            AlertDialog.Builder(requireContext(), R.style.YouFixTheme_Light_Alert)
                .setMessage(R.string.allow_to_access_location_explanation)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    if (isResumed) {
                        permissionsLauncher.launch(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                        )
                    } else {
                        dialog.cancel()
                    }
                }
                .setOnCancelListener { presenter.onLocationPermissionResult(false) }
                .show()
        } else {
            permissionsLauncher.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
        }
    }

    private fun checkLocationSettings() {
        val request = LocationRequest.create()
        // Low power priority is the only requirement in this check, so it passes when the device
        // can give approximate location.
        request.priority = LocationRequest.PRIORITY_LOW_POWER
        val task = LocationServices.getSettingsClient(requireActivity())
            .checkLocationSettings(LocationSettingsRequest.Builder().addLocationRequest(request).build())
        // A successful check counts as permission granted, without another dialog.
        task.addOnSuccessListener { presenter.onLocationPermissionResult(true) }
        task.addOnFailureListener { e ->
            // Let the user turn location on if the settings can be resolved
            if (isResumed && e is ResolvableApiException) {
                try {
                    requestPermissionsLauncher.launch(IntentSenderRequest.Builder(e.resolution.intentSender).build())
                } catch (sendException: IntentSender.SendIntentException) {
                    // A failure to send the resolution intent is only logged, and the presenter
                    // receives no result for it.
                    logger.error(sendException)
                }
            }
        }
    }

    // endregion

}
