/*
 * Offers Play Store in-app updates for an activity held by weak reference, and finishes or resumes
 * those updates as the activity's lifecycle moves. invoke fetches update info. When a version
 * newer than the last one suggested is available, it stores that version, attaches an install
 * listener and starts a flexible flow. The resume handler shows a restart dialog for a downloaded
 * update, or reopens an immediate flow for one still in progress. A single flag, kept across
 * recreation by the saved-state registry, decides whether that reopening is allowed.
 */
package ru.syneren.youfix.data.updateapp

import app.listing.ActivityResult
import app.listing.EventDispatcher
import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import callbacks.VoidCallback as Invokable
import java.lang.ref.WeakReference
import app.common2.Logger2 as Logger
import mx.youfix.client.R
import app.ui.widgets.NotificationListener
import app.preferences.RawPreferenceStore
import app.preferences.intPreference

class UpdateGooglePlayApp(
    private val activity: WeakReference<AppCompatActivity>,
    private val weakOnActivityResultMixin: WeakReference<EventDispatcher>,
    private val loggerFactory: Logger.LoggerFactory,
    currentVersionCode: Int,
    store: RawPreferenceStore
) : Invokable, LifecycleObserver, SavedStateRegistry.SavedStateProvider {

    companion object {
        /**
         * Request code that the activity-result listener matches to recognise the result of the
         * flexible flow started in requestImmediateUpdate.
         */
        private const val installRequestCode = 1111
        private const val appUpdateListenerId = "UPDATE_GOOGLE_PLAY_APP"
        private const val immediateInstallResumeAllowedKey = "IS_IMMEDIATE_INSTALL_RESUME_ALLOWED"
        private const val lastSuggestedAppUpdateVersionCodeKey = "LAST_SUGGESTED_APP_UPDATE_VERSION_CODE"
    }

    private val logger: Logger by lazy { loggerFactory.forClass(this::class) }
    /**
     * Persisted in the preference store and defaulting to the current version code, so an update
     * is suggested only when its code is higher than both. Example: current 120 and Play offers
     * 121, so 120 < 121 and the flow starts and stores 121; a later invoke that sees 121 again
     * does nothing.
     */
    private var lastSuggestedAppUpdateVersionCode by store.intPreference(
        lastSuggestedAppUpdateVersionCodeKey,
        currentVersionCode
    )

    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Cleared when a flexible flow starts, set again by the install listener on cancel or
     * download, and carried over activity recreation by saveState.
     */
    private var immediateInstallResumeAllowed = true

    init {
        // Lifecycle observers are brought up to the current state when added, so ON_CREATE still
        // reaches restoreState if the activity is already created.
        activity.get()?.observeLifecycle()
    }

    override fun saveState(): Bundle {
        return bundleOf(
            immediateInstallResumeAllowedKey to immediateInstallResumeAllowed
        )
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun checkForNotInstalledUpdates() {
        val ma = activity.get() ?: return
        (appUpdateManager ?: AppUpdateManagerFactory.create(ma).also { appUpdateManager = it }).apply {
            appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                ma.handleNotInstalledUpdate(this, appUpdateInfo)
            }
        }
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        appUpdateManager = null
    }

    override fun invoke() {
        val ma = activity.get() ?: return
        val manager = AppUpdateManagerFactory.create(ma)
        appUpdateManager = manager
        val task = manager.appUpdateInfo
        task.addOnSuccessListener { appUpdateInfo ->
            ma.requestImmediateUpdate(manager, appUpdateInfo)
        }
        // Reads the lazy logger now, so the failure listener holds the logger itself.
        val log = logger
        task.addOnFailureListener { e ->
            log.error(e)
        }
    }

    private fun AppCompatActivity.handleNotInstalledUpdate(
        manager: AppUpdateManager,
        appUpdateInfo: AppUpdateInfo
    ) {
        // 11: update already downloaded, 3: developer-triggered update in progress
        if (appUpdateInfo.installStatus() == 11) {
            showAppUpdatedDialog(manager)
        } else if (immediateInstallResumeAllowed && appUpdateInfo.updateAvailability() == 3) {
            // Request code 0 differs from installRequestCode, so the activity-result listener
            // ignores this flow's result.
            manager.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                this,
                0
            )
        }
    }

    private fun AppCompatActivity.requestImmediateUpdate(manager: AppUpdateManager, appUpdateInfo: AppUpdateInfo) {
        // 2: update available
        if (appUpdateInfo.updateAvailability() == 2 && lastSuggestedAppUpdateVersionCode < appUpdateInfo.availableVersionCode()) {
            // Registered before the flow starts so the result is not missed; if the dispatcher is
            // gone, the update still starts, just without the notification.
            weakOnActivityResultMixin.get()?.let { mixin ->
                mixin.addListener(object : (ActivityResult) -> Unit {
                    override fun invoke(activityResult: ActivityResult) {
                        if (activityResult.requestCode == installRequestCode) {
                            // Removes itself on the first matching result, whether the user
                            // accepted or not.
                            mixin.removeListener(this)
                            if (activityResult.resultCode == Activity.RESULT_OK) {
                                (this@requestImmediateUpdate as? NotificationListener)?.run {
                                    showDefaultNotification(R.string.start_app_update)
                                }
                            }
                        }
                    }
                })
            }

            lastSuggestedAppUpdateVersionCode = appUpdateInfo.availableVersionCode()
            manager.registerListener(InstallListener())
            // Keeps the resume handler from reopening this update as an immediate flow while the
            // flexible one runs.
            immediateInstallResumeAllowed = false

            manager.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.FLEXIBLE,
                this,
                installRequestCode
            )
        }
    }

    private fun SavedStateRegistryOwner.observeLifecycle() {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            restoreState(event)
        })
    }

    private fun SavedStateRegistryOwner.restoreState(event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            savedStateRegistry.apply {
                // Registers this object so saveState is stored under this id, then reads any
                // bundle saved before recreation; with none, the flag keeps its default of true.
                registerSavedStateProvider(appUpdateListenerId, this@UpdateGooglePlayApp)
            }.consumeRestoredStateForKey(appUpdateListenerId)
                ?.let {
                    immediateInstallResumeAllowed = it.getBoolean(immediateInstallResumeAllowedKey)
                }
        }
    }

    private fun Context.showAppUpdatedDialog(
        manager: AppUpdateManager,
        listener: InstallListener? = null
    ) {
        AlertDialog.Builder(this, R.style.YouFixTheme_Light_Alert)
            .setTitle(R.string.app_updated_dialog_title)
            .setMessage(R.string.app_updated_dialog_description)
            .setPositiveButton(R.string.app_updated_dialog_positive_action) { dialog, _ ->
                dialog.dismiss()
                manager.completeUpdate()
                listener?.let { manager.unregisterListener(it) }
            }.show().apply {
                // With cancelling off, the positive button, which calls completeUpdate, is the
                // only way to close the dialog.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
    }

    private inner class InstallListener : InstallStateUpdatedListener {
        override fun onStateUpdate(installState: InstallState) {
            val ma = activity.get() ?: return
            // 6: canceled, 11: downloaded
            when (installState.installStatus()) {
                6 -> {
                    immediateInstallResumeAllowed = true
                    appUpdateManager?.unregisterListener(this)
                }
                11 -> {
                    immediateInstallResumeAllowed = true
                    // Outside the resumed state no dialog is shown here; the resume handler shows
                    // it later when it sees the downloaded status.
                    if (ma.lifecycle.currentState == Lifecycle.State.RESUMED) {
                        appUpdateManager?.run { ma.showAppUpdatedDialog(this, this@InstallListener) }
                    }
                }
            }
        }
    }
}
