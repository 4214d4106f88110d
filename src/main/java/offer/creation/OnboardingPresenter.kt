/*
 * Presenter for an offer creation onboarding screen. Its click handlers record analytics events
 * and then move the router between its first and second steps. A finisher is built on first use;
 * when it is started, the presenter asks it to run the action obtained from the view unless
 * onboarding is already completed. If the factory returns null, both finisher calls do nothing.
 */
package offer.creation

import app.analytics.CreateTaskEvents
import app.analytics.EventConsumer
import app.ui.base.BasePresenter
import onboarding.OnboardingFinisher
import onboarding.OnboardingFinisherFactory
import userprefs.UserRoleStore

class OnboardingPresenter(
    deps: BasePresenter.Dependencies,
    private val analytics: EventConsumer,
    private val onboardingPresenterFactory: OnboardingFinisherFactory,
    private val previewDao: UserRoleStore
) : BasePresenter<OnboardingScreen, ActionProvider, OnboardingView>(deps) {

    val viewState: OnboardingScreen = NoOpOnboardingView()

    /**
     * Lazy, so the factory runs at most once, on the first onNextClick or onStarted.
     */
    private val onboardingFinisher: OnboardingFinisher? by lazy {
        onboardingPresenterFactory.create()
    }

    fun onNextClick() {
        onboardingFinisher?.finishUserMenuOnboarding()
    }

    private class NoOpOnboardingView : OnboardingScreen

    fun hasPreview(): Boolean {
        // Returns the store's notifications flag unchanged.
        return previewDao.isNotificationsEnabled
    }

    fun onSkipClick() {
        analytics.track(CreateTaskEvents.ClickCreateTaskOnSkrEvent)
        requireRouter().showSecondStep()
    }

    fun onSearchClick() {
        analytics.track(CreateTaskEvents.CreateTaskSearchStringEvent)
        requireRouter().showFirstStep()
    }

    fun onBackClick() {
        analytics.track(CreateTaskEvents.CreateTaskViewCategoriesEvent)
        requireRouter().showFirstStep()
    }

    override fun onPaused() {
        analytics.track(CreateTaskEvents.CreateTaskStartScreen)
    }

    override fun onStarted() {
        // The chained safe calls skip the action when there is no finisher, no view or no action.
        onboardingFinisher?.runIfNotCompleted {
            getRespondState()?.provideAction()?.invoke()
        }
    }
}
