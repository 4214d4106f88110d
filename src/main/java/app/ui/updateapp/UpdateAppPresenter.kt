/*
 * Chooses which update screen state to show by comparing the store's version code and availability
 * against the installed appVersionCode. The result is kept in updateState, which starts from the
 * saved state or LOADING. Screen analytics are sent when the presenter pauses.
 */
package app.ui.updateapp

import app.analytics.EventConsumer
import app.analytics.ScreenName
import app.ui.base.BasePresenter
import payments.FailOfferRequest

class UpdateAppPresenter(
    deps: BasePresenter.Dependencies,
    private val args: SavedState,
    private val analytics: EventConsumer,
    private val appVersionCode: Int
) : BasePresenter<UpdateView, FailOfferRequest, UpdateAppRoute>(deps) {

    val stateView: UpdateView = object : UpdateView {
        override var updateState: UpdateState by store(
            { it::updateState },
            args.savedState ?: UpdateState.LOADING
        )
    }

    /**
     * True only when an update is reported available and is strictly newer: with appVersionCode
     * 40, version 41 gives true and version 40 gives false.
     */
    fun isUpdateRequired(
        availableVersionCode: Int, 
        updateAvailability: UpdateAvailability
    ): Boolean =
        updateAvailability == UpdateAvailability.UPDATE_AVAILABLE
                && availableVersionCode > appVersionCode

    fun awaitNewAppVersion() {
        stateView.updateState = UpdateState.AWAIT_NEW_APP_VERSION
    }

    fun applyAvailability(
        appStoreVersionCode: Int, 
        updateAvailability: UpdateAvailability
    ) {
        stateView.updateState = if (
            isUpdateRequired(appStoreVersionCode, updateAvailability)
        ) {
            UpdateState.AWAIT_APP_UPDATE
        } else {
            UpdateState.AWAIT_NEW_APP_VERSION
        }
    }

    override fun onPaused() {
        analytics.track(ScreenName.UPDATE_APP_ALERT)
    }

    class SavedState(val savedState: UpdateState?)
}
