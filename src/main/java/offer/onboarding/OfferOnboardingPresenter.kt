/*
 * Handles the do-not-show-again tap: in a coroutine it passes the kind to the handler, logs any
 * ordinary failure, and then closes the screen through the router.
 */
package offer.onboarding

import app.offer.mode.OfferAction2
import app.ui.base.BasePresenter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import onboarding2.OfferActionHandler

class OfferOnboardingPresenter(
    deps: BasePresenter.Dependencies,
    private val kind: OfferAction2,
    private val userFinishOfferOnboarding: OfferActionHandler
): BasePresenter<OfferChangesSource, AvatarViewModel, OnboardingView>(deps) {

    private val viewState: OfferChangesSource = NoOpRouter()

    fun onDoNotShowAnyMoreClick() {
        launch {
            try {
                userFinishOfferOnboarding.handle(kind)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled scope stops here; without this, the
                // Throwable branch would log it and still call finish().
                throw e
            } catch (e: Throwable) {
                logger.error(e)
            }
            // This runs after success or after a logged failure, so the screen closes either way.
            requireRouter().finish()
        }
    }

    private class NoOpRouter : OfferChangesSource
}
