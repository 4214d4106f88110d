/*
 * Shows a screen telling the user either to update the app or to wait for a new version, and
 * starts the Play in-app update flow. createPresenter builds the presenter, restoring any saved
 * update state from the bundle. The view state's updateState setter calls renderState whenever the
 * value changes. In LOADING, renderState asks the AppUpdateManager for update info and passes the
 * version code and mapped availability to the presenter; in the other states it swaps texts and
 * the button. The manager is cached from onStart to onStop, and a button click fetches the info
 * again before starting an immediate update.
 */
package ru.syneren.youfix.ui.user.updateapp

import android.os.Bundle
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import app.listing.FragmentBinding
import common.dispatchOnChanges
import dev.chrisbanes.insetter.applyInsetter
import kotlin.properties.Delegates
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.ui.base.BaseMvpFragment
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import app.ui.binding.OutdatedAppBinding
import app.ui.updateapp.UpdateState
import app.ui.updateapp.UpdateAppPresenter
import app.ui.updateapp.UpdateAvailability
import app.ui.updateapp.UpdateView as UpdateAppView
import app.ui.updateapp.UpdateAppRoute as UpdateRouter
import payments.FailOfferRequest as Router

class UpdateAppFragment : BaseMvpFragment<UpdateAppView, Router, UpdateRouter, UpdateAppPresenter, UpdateAppFragment.Args>(),
    UpdateRouter {

    /**
     * A Router with no members of its own, returned by getViewMethods.
     */
    private val emptyRouter: Router = object : Router {}

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun getViewMethods(): Router = emptyRouter

    /**
     * The fragment is its own UpdateRouter.
     */
    override val router: UpdateRouter get() = this

    override fun createPresenter(savedInstanceState: Bundle?): UpdateAppPresenter {
        // With no bundle or no saved key the presenter gets a null state; a stored name that
        // matches no UpdateState makes valueOf throw IllegalArgumentException.
        val updateState = savedInstanceState?.getString("UPDATE_STATE_KEY")
            ?.let { UpdateState.valueOf(it) }
        return direct.instance(arg = UpdateAppPresenter.SavedState(updateState))
    }

    override fun createViewState(): UpdateAppView = object : UpdateAppView {

        // Rendering runs only when the new value differs from the old one, so setting LOADING
        // twice fetches update info only once.
        override var updateState: UpdateState by Delegates.dispatchOnChanges { _, old, new ->
            if (old != new) {
                renderState(new)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_your_app_is_outdated

    override fun initViews() {
        super.initViews()
        binding.root.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                padding()
            }
        }
        binding.btnUpdate.setOnClickListener {
            // Does nothing when there is neither a cached manager nor an attached context.
            appUpdateManager?.requestAppUpdate()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The enum name is stored, matching the valueOf lookup in createPresenter.
        viewState?.updateState?.let { outState.putString("UPDATE_STATE_KEY", it.toString()) }
    }

    private fun renderState(updateState: UpdateState) {
        if (updateState == UpdateState.LOADING) {
            // If the info lookup fails, the presenter is told to await a new app version instead.
            appUpdateManager?.appUpdateInfo
                ?.addOnSuccessListener {
                    presenter.applyAvailability(it.availableVersionCode(), it.updateAvailability().map())
                }
                ?.addOnFailureListener {
                    presenter.awaitNewAppVersion()
                }
        }

        val isLoading = updateState == UpdateState.LOADING

        binding.vStub.isVisible = isLoading
        binding.pbLoading.isVisible = isLoading
        binding.btnUpdate.isVisible = !isLoading
        binding.tvOutdatedApp.isVisible = !isLoading
        binding.tvOutdatedAppDescription.isVisible = !isLoading

        // This overrides the earlier button visibility: the button is shown only in
        // AWAIT_APP_UPDATE, so AWAIT_NEW_APP_VERSION shows texts with no button.
        binding.btnUpdate.isVisible = updateState == UpdateState.AWAIT_APP_UPDATE

        if (updateState != UpdateState.LOADING) {
            binding.tvOutdatedApp.setText(
                when (updateState) {
                    // This branch only makes the when exhaustive; the surrounding check keeps
                    // LOADING from reaching it.
                    UpdateState.LOADING -> 0
                    UpdateState.AWAIT_NEW_APP_VERSION -> R.string.update_app_alert_technical_maintenance_title
                    UpdateState.AWAIT_APP_UPDATE -> R.string.update_app_old_version_title
                }
            )

            binding.tvOutdatedAppDescription.setText(
                when (updateState) {
                    UpdateState.LOADING -> 0
                    UpdateState.AWAIT_NEW_APP_VERSION -> R.string.update_app_alert_technical_maintenance_subtitle
                    UpdateState.AWAIT_APP_UPDATE -> R.string.update_app_old_version_subtitle
                }
            )
        }
    }

    private val binding by viewBinding { fragment: UpdateAppFragment ->
        OutdatedAppBinding.bind(fragment.requireView())
    }

    /**
     * Holds the manager created in onStart; onStop clears it.
     */
    private var appUpdateManagerInstance: AppUpdateManager? = null

    // Outside of onStart..onStop a fresh, uncached manager is created if a context is available
    private val appUpdateManager: AppUpdateManager?
        get() = appUpdateManagerInstance ?: context?.let { AppUpdateManagerFactory.create(it) }

    override fun onStart() {
        super.onStart()
        // Each start reuses an existing manager and creates one only when none is cached.
        if (appUpdateManagerInstance == null) {
            appUpdateManagerInstance = AppUpdateManagerFactory.create(requireContext())
        }
    }

    override fun onStop() {
        appUpdateManagerInstance = null
        super.onStop()
    }

    private fun AppUpdateManager.requestAppUpdate() {
        // The flow starts only if the presenter says an update is required and IMMEDIATE updates
        // are allowed; otherwise the click has no visible effect.
        this.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (presenter.isUpdateRequired(
                    appUpdateInfo.availableVersionCode(),
                    appUpdateInfo.updateAvailability().map()
                )
            ) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // A fragment that is no longer attached to an activity skips the update
                    // request.
                    val activity = activity ?: return@addOnSuccessListener
                    // Request the update.
                    startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        activity,
                        UPDATE_REQUEST_KEY
                    )
                }
            }
        }
    }

    // Maps the Play Core update availability code to the app's own enum
    private fun Int.map(): UpdateAvailability = when (this) {
        // Any code outside 0..3 also maps to UNKNOWN, for example 7 gives UNKNOWN.
        0 -> UpdateAvailability.UNKNOWN
        1 -> UpdateAvailability.UPDATE_NOT_AVAILABLE
        2 -> UpdateAvailability.UPDATE_AVAILABLE
        3 -> UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        else -> UpdateAvailability.UNKNOWN
    }

    /**
     * Args has no fields, so its serializer carries only the type.
     */
    @Serializable
    object Args : FragmentBinding<UpdateAppFragment>()

    companion object {
        /**
         * The request code passed to startUpdateFlowForResult.
         */
        private const val UPDATE_REQUEST_KEY = 100
    }
}
