/*
 * Presenter for a feedback screen that forwards user actions to the view returned by
 * getRespondState or to the router from requireRouter, passing the injected feedback phone number
 * where it is needed. View calls use safe calls, so they are skipped while no view is returned;
 * onBack instead requires a router.
 */
package app.ui.contactus

import app.analytics.CallSupportClick
import app.analytics.EventConsumer
import app.ui.base.BasePresenter

class FeedbackPresenter(
    private val dependencies: Dependencies
) : BasePresenter<FeedbackRouter, FeedbackView, Dismissible>(dependencies.baseDeps) {

    data class Dependencies(
        val baseDeps: BasePresenter.Dependencies,
        val feedbackPhoneNumber: String,
        val analytics: EventConsumer
    )

    val viewState: FeedbackRouter = NoOpFeedbackView()

    private class NoOpFeedbackView : FeedbackRouter

    fun sendFeedback() {
        // The event is tracked before the view lookup, so the click is recorded even when no view
        // is returned.
        dependencies.analytics.track(CallSupportClick)
        getRespondState()?.showSent()
    }

    fun callPhoneNumber() = getRespondState()?.showPhoneNumber(dependencies.feedbackPhoneNumber)

    fun onBack() {
        requireRouter().dismiss()
    }

    fun writeToPhoneNumber() = getRespondState()?.openSmsComposer(dependencies.feedbackPhoneNumber)
}
