/*
 * Presenter for the profile screen on BasePresenter; each onStarted runs the base start logic,
 * then reports RemovedAvatarScreenEvent to analytics, and back clicks call the router's
 * navigateBack.
 */
package app.profile

import app.analytics.EventConsumer
import app.analytics.ProfileEvent
import app.ui.base.BasePresenter

class ProfilePresenter constructor(
        private val analytics: EventConsumer,
        deps: BasePresenter.Dependencies
) : BasePresenter<ProfileView, ProfileMarker, ProfileRouter>(deps) {

    private val view = object : ProfileView {

    }

    override fun onStarted() {
        super.onStarted()

        analytics.track(ProfileEvent.RemovedAvatarScreenEvent)
    }

    fun onBackClicked() {
        requireRouter().navigateBack()
    }
}
